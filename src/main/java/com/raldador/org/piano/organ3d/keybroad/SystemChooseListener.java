/*
 * Makes a tapped row the active system. It sends command 223 to the player with the row's system
 * number, saves state and closes the active dialog, clearing the activity's reference to it.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

final class SystemChooseListener implements View.OnClickListener {
    final SystemListAdapter owner;
    private final int position;
    
    SystemChooseListener(SystemListAdapter owner, final int position) {
        this.owner = owner;
        this.position = position;
    }
    
    @Override
    public final void onClick(final View view) {
        this.owner.activity.player.dispatchCommand((short)223, -1, this.position, 0);
        this.owner.activity.saveState();
        // activeDialog must not be null when a row is tapped.
        this.owner.activity.activeDialog.cancel();
        this.owner.activity.activeDialog.dismiss();
        this.owner.activity.activeDialog = null;
    }
}

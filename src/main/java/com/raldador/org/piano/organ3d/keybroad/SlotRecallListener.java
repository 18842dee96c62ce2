/*
 * Click handler that recalls the player's slot at this index, but only when the activity grants
 * MainActivity.accessLevel; otherwise the click is ignored.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

final class SlotRecallListener implements View.OnClickListener {
    final MainActivity activity;
    private final int index;

    SlotRecallListener(MainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        if (activity.hasAccess(MainActivity.accessLevel)) {
            activity.player.recallSlot(index);
        }
    }
}

/*
 * Opens the editor for one system by passing the row's system number, which is its list position
 * plus one, to the activity's editSystem.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

final class SystemEditListener implements View.OnClickListener {
    final SystemListAdapter owner;
    private final int position;
    
    SystemEditListener(SystemListAdapter owner, final int position) {
        this.owner = owner;
        this.position = position;
    }
    
    @Override
    public final void onClick(final View view) {
        this.owner.activity.editSystem(this.position);
    }
}

package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

/**
 * Opens the editor for the saved system at this one-based position.
 */
final class MainActivity$107$3 implements View.OnClickListener {
    final MainActivity$107 owner;
    private final int position;
    
    MainActivity$107$3(MainActivity$107 owner, final int position) {
        this.owner = owner;
        this.position = position;
    }
    
    @Override
    public final void onClick(final View view) {
        this.owner.activity.editSystem(this.position);
    }
}

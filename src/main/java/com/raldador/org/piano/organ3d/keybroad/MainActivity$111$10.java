package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

/**
 * Edits system 0, the active system, not a saved one.
 */
final class MainActivity$111$10 implements View.OnClickListener {
    final MainActivity$111 owner;
    
    MainActivity$111$10(final MainActivity$111 owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final View view) {
        this.owner.activity.editSystem(0);
    }
}

package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

/**
 * Opens the preset loader with no further checks.
 */
final class MainActivity$111$1 implements View.OnClickListener {
    final MainActivity$111 owner;
    
    MainActivity$111$1(MainActivity$111 owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final View view) {
        this.owner.activity.presetLoader.open();
    }
}

package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

/**
 * Opens the song loader with no pro check.
 */
final class MainActivity$111$3 implements View.OnClickListener {
    final MainActivity$111 owner;
    
    MainActivity$111$3(final MainActivity$111 owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final View view) {
        this.owner.activity.fileChooser.open();
    }
}

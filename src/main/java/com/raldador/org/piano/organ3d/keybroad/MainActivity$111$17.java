package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

/**
 * Shows details for track slot 13.
 */
final class MainActivity$111$17 implements View.OnClickListener {
    final MainActivity$111 owner;
    
    MainActivity$111$17(final MainActivity$111 owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final View view) {
        this.owner.activity.showInstrumentList(13);
    }
}

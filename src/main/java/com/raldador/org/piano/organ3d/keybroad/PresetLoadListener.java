/*
 * Click handler that opens the activity's preset loader. It reaches the loader through the owning
 * KeyboardTracksAdapter's activity field and ignores the clicked view.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

final class PresetLoadListener implements View.OnClickListener {
    final KeyboardTracksAdapter owner;
    
    PresetLoadListener(KeyboardTracksAdapter owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final View view) {
        this.owner.activity.presetLoader.open();
    }
}

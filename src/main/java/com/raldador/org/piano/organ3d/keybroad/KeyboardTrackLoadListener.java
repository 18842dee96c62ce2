/*
 * Opens the instrument chooser at this row's position, but only when the pro feature is enabled;
 * otherwise the tap does nothing.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

final class KeyboardTrackLoadListener implements View.OnClickListener {
    final KeyboardTracksAdapter owner;
    private final int position;
    
    KeyboardTrackLoadListener(KeyboardTracksAdapter owner, final int position) {
        this.owner = owner;
        this.position = position;
    }
    
    @Override
    public final void onClick(final View view) {
        if (this.owner.activity.isFeatureEnabled(MainActivity.proFeature)) {
            this.owner.activity.instrumentChooser.openAtLevel(this.position);
        }
    }
}

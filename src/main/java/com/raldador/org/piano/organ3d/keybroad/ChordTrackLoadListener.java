/*
 * Click handler that opens the activity's instrument chooser at level 0, but only when the pro
 * feature is enabled; otherwise the click does nothing.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

final class ChordTrackLoadListener implements View.OnClickListener {
    final KeyboardTracksAdapter owner;
    
    ChordTrackLoadListener(final KeyboardTracksAdapter owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final View view) {
        if (this.owner.activity.isFeatureEnabled(MainActivity.proFeature)) {
            this.owner.activity.instrumentChooser.openAtLevel(0);
        }
    }
}

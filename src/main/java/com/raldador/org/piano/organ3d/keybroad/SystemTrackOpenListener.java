/*
 * Opens the activity's file chooser when the open button of track slot 12 is tapped.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

final class SystemTrackOpenListener implements View.OnClickListener {
    final KeyboardTracksAdapter owner;
    
    SystemTrackOpenListener(final KeyboardTracksAdapter owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final View view) {
        this.owner.activity.fileChooser.open();
    }
}

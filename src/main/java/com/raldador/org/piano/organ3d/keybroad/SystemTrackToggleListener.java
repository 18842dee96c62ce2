/*
 * Pauses or resumes track slot 12 from its checkbox: a checked box plays the track, an unchecked
 * one pauses it.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;
import android.widget.CheckBox;

final class SystemTrackToggleListener implements View.OnClickListener {
    final KeyboardTracksAdapter owner;
    
    SystemTrackToggleListener(final KeyboardTracksAdapter owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final View view) {
        // The clicked view must be a CheckBox, or the cast fails.
        this.owner.activity.player.findTrack(0, this.owner.activity.trackNames[12]).paused = !((CheckBox)view).isChecked();
    }
}

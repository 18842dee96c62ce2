/*
 * Click handler that pauses or resumes the chord track from a checkbox and then redraws the
 * adapter's rows.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;
import android.widget.CheckBox;

final class ChordTrackToggleListener implements View.OnClickListener {
    final KeyboardTracksAdapter owner;
    
    ChordTrackToggleListener(final KeyboardTracksAdapter owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final View view) {
        // Checked means playing, so the pause flag is the inverse of the checkbox.
        this.owner.activity.player.findTrack(0, this.owner.activity.trackNames[13]).paused = !((CheckBox)view).isChecked();
        this.owner.notifyDataSetChanged();
    }
}

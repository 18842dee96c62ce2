/*
 * Click handler that asks the activity to show its instrument list for index 13, the same index
 * the other chord-track listeners use into trackNames.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

final class ChordTrackInstrumentListener implements View.OnClickListener {
    final KeyboardTracksAdapter owner;
    
    ChordTrackInstrumentListener(final KeyboardTracksAdapter owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final View view) {
        this.owner.activity.showInstrumentList(13);
    }
}

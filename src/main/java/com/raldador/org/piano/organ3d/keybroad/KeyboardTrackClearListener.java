package com.raldador.org.piano.organ3d.keybroad;

import android.content.DialogInterface;

/**
 * Confirmed action: clears the track at slot index.
 */
final class KeyboardTrackClearListener implements DialogInterface.OnClickListener {
    final KeyboardTrackMenuListener owner;
    private final int index;
    
    KeyboardTrackClearListener(KeyboardTrackMenuListener owner, final int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Works through trackNames, so index is a slot, not a raw engine track number.
        this.owner.outer.outer.activity.player.findTrack(0, this.owner.outer.outer.activity.trackNames[index]).clearEvents();
    }
}

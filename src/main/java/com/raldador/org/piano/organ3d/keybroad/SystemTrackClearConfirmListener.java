/*
 * Once clearing is confirmed, removes every event from the track named trackNames[12] in part 0 of
 * the player.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.content.DialogInterface;

final class SystemTrackClearConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Reached through owner.owner to get the activity that holds the player and the track names.
     */
    final SystemTrackClearListener owner;
    
    SystemTrackClearConfirmListener(SystemTrackClearListener owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Runs only after the user confirms in SystemTrackClearListener.
        this.owner.owner.activity.player.findTrack(0, this.owner.owner.activity.trackNames[12]).clearEvents();
    }
}

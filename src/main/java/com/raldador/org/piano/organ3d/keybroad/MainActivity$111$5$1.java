package com.raldador.org.piano.organ3d.keybroad;

import android.content.DialogInterface;

/**
 * Confirmed action: clears every event from track slot 12.
 */
final class MainActivity$111$5$1 implements DialogInterface.OnClickListener {
    final MainActivity$111$5 owner;
    
    MainActivity$111$5$1(MainActivity$111$5 owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Runs only after the user confirms in MainActivity$111$5.
        this.owner.owner.activity.player.findTrack(0, this.owner.owner.activity.trackNames[12]).clearEvents();
    }
}

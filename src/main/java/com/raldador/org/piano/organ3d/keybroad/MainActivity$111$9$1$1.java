package com.raldador.org.piano.organ3d.keybroad;

import android.content.DialogInterface;

/**
 * Confirmed action: clears the track at slot index.
 */
final class MainActivity$111$9$1$1 implements DialogInterface.OnClickListener {
    final MainActivity$111$9$1 owner;
    private final int index;
    
    MainActivity$111$9$1$1(MainActivity$111$9$1 owner, final int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Works through trackIndices, so index is a slot, not a raw engine track number.
        this.owner.outer.outer.activity.player.findTrack(0, this.owner.outer.outer.activity.trackNames[index]).clearEvents();
    }
}

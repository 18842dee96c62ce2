package com.raldador.org.piano.organ3d.keybroad;

import android.content.DialogInterface;

/**
 * Applies the pending keyboard configuration, then re-enables track 0 with instrument 12 before
 * redrawing.
 */
final class MainActivity$3 implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainActivity$3(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.player.configure(activity.configMode, activity.configValue);
        // The track is enabled after configure so the reconfiguration cannot leave it switched
        // off.
        activity.player.findTrack(0, activity.trackNames[12]).repeat = true;
        activity.refreshScreen();
    }
}

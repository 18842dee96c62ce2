package com.raldador.org.piano.organ3d.keybroad;

import android.content.DialogInterface;

/**
 * Applies the pending keyboard configuration, then enables the system track (trackNames[12]) before
 * redrawing.
 */
final class ApplyKeyboardConfigListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ApplyKeyboardConfigListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // configMode and configValue are read at click time, so the values last stored on the
        // activity apply.
        activity.player.configure(activity.configMode, activity.configValue);
        // The track is enabled after configure so the reconfiguration cannot leave it switched
        // off.
        activity.player.findTrack(0, activity.trackNames[12]).repeat = true;
        // Redraw comes last so it shows the enabled track.
        activity.refreshScreen();
    }
}

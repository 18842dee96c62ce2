/*
 * When the settings dialog is cancelled, calls recordNote on the track list and then refreshScreen
 * on the activity, so the screen is redrawn only after the track list call returns.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.content.DialogInterface;

import com.garberex.android.music3.TrackList;

final class TrackSettingsCancelListener implements DialogInterface.OnCancelListener {
    final MainActivity activity;
    private final TrackList trackList;

    TrackSettingsCancelListener(MainActivity activity, TrackList trackList) {
        this.activity = activity;
        this.trackList = trackList;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        trackList.recordNote();
        activity.refreshScreen();
    }
}

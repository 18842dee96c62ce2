/*
 * Click handler on a catalog row that starts or stops streaming of that row's demo sample through
 * one MediaPlayer kept on the activity. The activity's sampleState, samplePlayer and
 * samplePosition fields are the shared state. This handler moves idle to preparing,
 * SamplePreparedListener moves preparing to playing, and SampleCompletionListener or
 * SampleBufferingListener release the player and go back to idle.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

final class SamplePlayListener implements View.OnClickListener {
    final CatalogRowAdapter outer;
    private final int position;
    private final CatalogEntry item;

    SamplePlayListener(CatalogRowAdapter outer, int position, CatalogEntry item) {
        this.outer = outer;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // sampleState: 0 = idle, 1 = preparing, 2 = playing
        try {
            boolean needsStart = true;
            if (outer.activity.sampleState == 2) {
                outer.activity.samplePlayer.release();
                outer.activity.samplePlayer = null;
                // A click on the row that is playing only stops it, while a click on another row
                // stops the current sample and starts this one; for example samplePosition 3 and
                // position 5 give needsStart true.
                needsStart = outer.activity.samplePosition != position;
            }
            if (outer.activity.sampleState == 1) {
                // A click during preparing cancels: the state drops to 0, so
                // SamplePreparedListener will not start playback.
                needsStart = false;
            }
            outer.activity.sampleState = 0;
            if (needsStart && outer.activity.samplePlayer == null) {
                outer.activity.samplePlayer = new MediaPlayer();
                outer.activity.sampleState = 1;
                outer.activity.samplePlayer.setDataSource(outer.activity,
                        Uri.parse(outer.activity.storeHost
                                + item.demoFile));
                // Preparation runs asynchronously, and the listeners below are attached before the
                // event loop can deliver its callbacks.
                outer.activity.samplePlayer.prepareAsync();
                outer.activity.samplePlayer.setVolume(1f, 1f);
                outer.activity.samplePlayer
                        .setOnBufferingUpdateListener(new SampleBufferingListener(this));
                outer.activity.samplePlayer
                        .setOnPreparedListener(new SamplePreparedListener(this));
                outer.activity.samplePlayer.setOnCompletionListener(new SampleCompletionListener(this));
            }
        } catch (Exception ex) {
            // The failed player is released and dropped.
            if (outer.activity.samplePlayer != null) {
                outer.activity.samplePlayer.release();
                outer.activity.samplePlayer = null;

            }
            outer.activity.sampleState = 0;
        }
        // samplePosition is set on start, stop and failure alike, so the adapter always knows the
        // last clicked row.
        outer.activity.samplePosition = position;
        outer.activity.catalogAdapter.notifyDataSetChanged();
    }
}

/*
 * Buffering callback for the catalog's demo-sample player, which shares its player and state
 * fields with SamplePlayListener on the activity.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.media.MediaPlayer;

final class SampleBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final SamplePlayListener outer;

    SampleBufferingListener(SamplePlayListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer player, int percent) {
        // A buffering update that arrives while sampleState is 0 (idle) releases the player,
        // clears its field and redraws the catalog rows.
        if (outer.outer.activity.sampleState == 0) {
            outer.outer.activity.samplePlayer.release();
            outer.outer.activity.samplePlayer = null;
            outer.outer.activity.catalogAdapter.notifyDataSetChanged();
        }
    }
}

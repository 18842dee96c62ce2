/*
 * Prepared callback that starts the demo sample only if sampleState is still 1 (preparing); if a
 * click has reset it to 0 in the meantime, playback never starts. The catalog is redrawn to show
 * the playing row.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.media.MediaPlayer;

final class SamplePreparedListener implements MediaPlayer.OnPreparedListener {
    final SamplePlayListener outer;

    SamplePreparedListener(SamplePlayListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        if (outer.outer.activity.sampleState == 1) {
            outer.outer.activity.sampleState = 2;
            outer.outer.activity.samplePlayer.start();
            outer.outer.activity.catalogAdapter.notifyDataSetChanged();
        }
    }
}

/*
 * Completion callback for a demo sample: once playback ends it releases the shared player, clears
 * the field, sets sampleState back to idle (0) and redraws the catalog so the row's button resets.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.media.MediaPlayer;

final class SampleCompletionListener implements MediaPlayer.OnCompletionListener {
    final SamplePlayListener outer;

    SampleCompletionListener(SamplePlayListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        outer.outer.activity.samplePlayer.release();
        outer.outer.activity.samplePlayer = null;
        outer.outer.activity.sampleState = 0;
        outer.outer.activity.catalogAdapter.notifyDataSetChanged();
    }
}

package com.raldador.org.piano.organ3d.keybroad;

import com.garberex.android.files.FileUtils;

/**
 * Background loader for an instrument or sample. Audio is paused around the load so playback does
 * not read a half-loaded sound.
 */
final class MainActivity$50$1 extends Thread {
    final MainActivity$50 outer;
    private final LoadingDialog dlg;
    private final String path;
    private final int position;

    MainActivity$50$1(MainActivity$50 outer, String str, LoadingDialog dlg, int i) {
        this.outer = outer;
        this.path = str;
        this.dlg = dlg;
        this.position = i;
    }

    @Override
    public final void run() {
        boolean result;
        if (this.outer.activity.player.audioStarted) {
            this.outer.activity.player.stopPlayback();
        }
        // A ".Instrument" extension selects the instrument loader, and any other file is loaded as
        // a sample.
        if (FileUtils.hasExtension(this.path, ".Instrument")) {
            result = this.outer.activity.player.loadNewInstrument(this.path);
        } else {
            result = this.outer.activity.player.importInstrumentSound(this.path);
        }
        if (this.outer.activity.player.audioStarted) {
            this.outer.activity.player.startPlayback();
        }
        // On failure nothing is applied, but the loading dialog is still dismissed.
        if (result) {
            this.outer.activity.runOnUiThread(new MainActivity$50$1$1(this, this.position));
        }
        this.dlg.dialog.dismiss();
    }
}

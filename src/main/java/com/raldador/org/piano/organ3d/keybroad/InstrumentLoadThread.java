/*
 * Loads an instrument file off the UI thread. Playback is stopped if it is running. A file with
 * the ".Instrument" extension is loaded as an instrument, and any other file is imported as a
 * sound. Playback is then restarted, and on success InstrumentLoadedRunnable assigns the new
 * instrument on the UI thread.
 */
package com.raldador.org.piano.organ3d.keybroad;

import com.garberex.android.files.FileUtils;

final class InstrumentLoadThread extends Thread {
    final InstrumentFileListener outer;
    private final LoadingDialog dlg;
    private final String path;
    private final int position;

    InstrumentLoadThread(InstrumentFileListener outer, String chosenPath, LoadingDialog dlg, int i) {
        this.outer = outer;
        this.path = chosenPath;
        this.dlg = dlg;
        this.position = i;
    }

    @Override
    public final void run() {
        boolean result;
        if (this.outer.activity.player.audioStarted) {
            this.outer.activity.player.stopPlayback();
        }
        if (FileUtils.hasExtension(this.path, ".Instrument")) {
            result = this.outer.activity.player.loadNewInstrument(this.path);
        } else {
            result = this.outer.activity.player.importInstrumentSound(this.path);
        }
        if (this.outer.activity.player.audioStarted) {
            this.outer.activity.player.startPlayback();
        }
        if (result) {
            this.outer.activity.runOnUiThread(new InstrumentLoadedRunnable(this, this.position));
        }
        // The processing dialog is dismissed whether or not the load succeeded.
        this.dlg.dialog.dismiss();
    }
}

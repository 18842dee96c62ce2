package com.raldador.org.piano.organ3d.keybroad;

import java.io.File;

/**
 * Loads the chosen file into engine part 0 of trackNames[12] off the UI thread, then closes the
 * progress dialog.
 */
final class SystemTrackLoadThread
extends Thread {
    final SystemTrackFileListener owner;
    private final File f;
    private final LoadingDialog progress;

    SystemTrackLoadThread(SystemTrackFileListener owner, File file, LoadingDialog progress) {
        super();
        this.owner = owner;
        this.f = file;
        this.progress = progress;
    }

    @Override
    public final void run() {
        // Uses the same engine part 0 and trackNames[12] lookup as the other slot-12 listeners.
        this.owner.activity.player.findTrack(0, this.owner.activity.trackNames[12]).loadFile(this.f.getPath());
        // This is reached only when loadFile returns normally.
        this.progress.dialog.dismiss();
    }
}

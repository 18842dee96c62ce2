package com.raldador.org.piano.organ3d.keybroad;

/**
 * Registers a loop file as a new style, pausing audio while it loads.
 */
final class LoopStyleLoadThread extends Thread {
    final LoopStyleFileListener outer;
    private final LoadingDialog dlg;
    private final String path;

    LoopStyleLoadThread(LoopStyleFileListener outer, String chosenPath, LoadingDialog dlg) {
        this.outer = outer;
        this.path = chosenPath;
        this.dlg = dlg;
    }

    @Override
    public final void run() {
        if (this.outer.activity.audioStarted) {
            this.outer.activity.player.stopPlayback();
        }
        int result = this.outer.activity.registerStyle(this.outer.activity.player.importAudio(this.path, 0, 0, this.outer.activity.loadMode == 2));
        if (this.outer.activity.audioStarted) {
            this.outer.activity.player.startPlayback();
        }
        if (this.outer.activity.currentStyle != -1) {
            this.outer.activity.runOnUiThread(new LoopStyleLoadedRunnable(this, result));
        }
        // The dialog is dismissed whatever the result.
        this.dlg.dialog.dismiss();
    }
}

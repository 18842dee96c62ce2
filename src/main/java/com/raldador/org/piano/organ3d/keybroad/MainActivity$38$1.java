package com.raldador.org.piano.organ3d.keybroad;

/**
 * This thread only posts its work back to the UI thread, so that work runs after the progress
 * dialog appears.
 */
final class MainActivity$38$1
extends Thread {
    final MainActivity$38 owner;
    private final String path;
    private final LoadingDialog progress;

    MainActivity$38$1(MainActivity$38 owner, String path, LoadingDialog progress) {
        super();
        this.owner = owner;
        this.path = path;
        this.progress = progress;
    }

    @Override
    public final void run() {
        this.owner.activity.runOnUiThread(new MainActivity$38$1$1(this, this.path, this.progress));
    }

}

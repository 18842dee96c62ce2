/*
 * Thread whose only work is to post DownloadedFileOpenRunnable to the activity's UI thread,
 * passing the path and the processing dialog on to it.
 */
package com.raldador.org.piano.organ3d.keybroad;

final class DownloadedFileOpenThread
extends Thread {
    final DownloadedFileOpener owner;
    private final String path;
    private final LoadingDialog progress;

    DownloadedFileOpenThread(DownloadedFileOpener owner, String path, LoadingDialog progress) {
        super();
        this.owner = owner;
        this.path = path;
        this.progress = progress;
    }

    @Override
    public final void run() {
        this.owner.activity.runOnUiThread(new DownloadedFileOpenRunnable(this, this.path, this.progress));
    }

}

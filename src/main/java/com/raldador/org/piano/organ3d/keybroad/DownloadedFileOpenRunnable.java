/*
 * Runs on the UI thread to close the catalog dialog, open the downloaded file and then dismiss the
 * processing dialog.
 */
package com.raldador.org.piano.organ3d.keybroad;

final class DownloadedFileOpenRunnable
implements Runnable {
    final DownloadedFileOpenThread owner;
    private final String downloadedPath;
    private final LoadingDialog progress;

    DownloadedFileOpenRunnable(DownloadedFileOpenThread owner, String downloadedPath, LoadingDialog progress) {
        this.owner = owner;
        this.downloadedPath = downloadedPath;
        this.progress = progress;
    }

    @Override
    public final void run() {
        this.owner.owner.activity.catalogDialog.cancel();
        this.owner.owner.activity.catalogDialog.dismiss();
        // Once the field is cleared, DownloadEndRefresher skips the catalog refresh; the dialog
        // must still be set when this runs, because the lines above use it without a null check.
        this.owner.owner.activity.catalogDialog = null;
        this.owner.owner.activity.openFile(this.downloadedPath, true, false);
        this.progress.dialog.dismiss();
    }
}

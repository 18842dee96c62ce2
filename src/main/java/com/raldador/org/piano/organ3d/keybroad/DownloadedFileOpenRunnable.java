package com.raldador.org.piano.organ3d.keybroad;

/**
 * Closes the catalog dialog and clears its reference before opening the file, so it is not reused.
 * Runs on the UI thread.
 */
final class DownloadedFileOpenRunnable
implements Runnable {
    final DownloadedFileOpenThread owner;
    private final String cs;
    private final LoadingDialog progress;

    DownloadedFileOpenRunnable(DownloadedFileOpenThread owner, String cs, LoadingDialog progress) {
        this.owner = owner;
        this.cs = cs;
        this.progress = progress;
    }

    @Override
    public final void run() {
        this.owner.owner.activity.catalogDialog.cancel();
        this.owner.owner.activity.catalogDialog.dismiss();
        this.owner.owner.activity.catalogDialog = null;
        this.owner.owner.activity.openFile(this.cs, true, false);
        this.progress.dialog.dismiss();
    }
}

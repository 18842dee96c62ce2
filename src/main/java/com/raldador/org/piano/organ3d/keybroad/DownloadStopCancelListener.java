package com.raldador.org.piano.organ3d.keybroad;

import android.content.DialogInterface;

/**
 * Cancelling the question keeps the download, as no does, and shows its progress again.
 */
final class DownloadStopCancelListener implements DialogInterface.OnCancelListener {
    final DownloadStopListener outer;
    private final LoadingDialog progress;

    DownloadStopCancelListener(DownloadStopListener outer, LoadingDialog progress) {
        this.outer = outer;
        this.progress = progress;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Back or any other cancel lands here. The download keeps running and only the progress
        // dialog returns.
        progress.show();
    }
}

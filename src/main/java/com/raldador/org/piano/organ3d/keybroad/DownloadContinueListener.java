package com.raldador.org.piano.organ3d.keybroad;

import android.content.DialogInterface;

/**
 * No: the download goes on, so the progress dialog that the stop button closed is shown again.
 */
final class DownloadContinueListener implements DialogInterface.OnClickListener {
    final DownloadStopListener outer;
    private final LoadingDialog progress;

    DownloadContinueListener(DownloadStopListener outer, LoadingDialog progress) {
        this.outer = outer;
        this.progress = progress;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only the progress dialog is reshown; nothing was cancelled, so nothing else needs
        // resuming.
        progress.show();
    }
}

package com.raldador.org.piano.organ3d.keybroad;

import android.content.DialogInterface;

import java.io.File;

/**
 * Yes: removes the download and the partly written file, which would otherwise pass for a finished
 * one in the catalog. The polling thread then finds no row and closes the progress dialog.
 */
final class DownloadStopConfirmListener implements DialogInterface.OnClickListener {
    final DownloadStopListener outer;
    private final long downloadId;
    private final String fileName;
    private final LoadingDialog progress;

    DownloadStopConfirmListener(DownloadStopListener outer, long downloadId, String fileName, LoadingDialog progress) {
        this.outer = outer;
        this.downloadId = downloadId;
        this.fileName = fileName;
        this.progress = progress;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Removing the download first stops the manager writing before the file is deleted.
        outer.activity.downloadManager.remove(downloadId);
        // The delete result is ignored, so a file that is already gone causes no error.
        new File(fileName).delete();
        progress.dialog.dismiss();
    }
}

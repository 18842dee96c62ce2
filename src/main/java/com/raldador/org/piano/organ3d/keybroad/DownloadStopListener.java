/*
 * Handles the progress dialog's stop button by asking whether to stop the download. Yes passes the
 * id, file name and progress dialog to DownloadStopConfirmListener; no, and cancelling the
 * question, both go to listeners that show the progress dialog again.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class DownloadStopListener implements DialogInterface.OnClickListener {
    private final String fileName;
    private final long downloadId;
    private final LoadingDialog progress;
    final MainActivity activity;

    DownloadStopListener(MainActivity activity, long downloadId, String fileName, LoadingDialog progress) {
        this.activity = activity;
        this.downloadId = downloadId;
        this.fileName = fileName;
        this.progress = progress;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new AlertDialog.Builder(activity.dialogContext)
                .setMessage(activity.getString(R.string.check_stop_download))
                .setPositiveButton(activity.getString(R.string.yes),
                        new DownloadStopConfirmListener(this, downloadId, fileName, progress))
                .setNegativeButton(activity.getString(R.string.no),
                        new DownloadContinueListener(this, progress))
                .setOnCancelListener(new DownloadStopCancelListener(this, progress)).show();

    }
}

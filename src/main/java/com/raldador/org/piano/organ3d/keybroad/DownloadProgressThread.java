/*
 * Background thread that follows one DownloadManager download by its id and writes progress text
 * and a percentage into a LoadingDialog. Text changes go through MessageTextUpdater on the UI
 * thread. When the status reaches an end state, it also posts DownloadEndRefresher so the catalog
 * list is redrawn. The progress dialog is dismissed once the loop stops, whether the download
 * finished, failed or no longer exists.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.app.DownloadManager;
import android.database.Cursor;

import com.garberex.android.tools3.AndroidUtils;
import com.garberex.android.files.FileUtils;

final class DownloadProgressThread extends Thread {
    private final long downloadId;
    private final LoadingDialog progress;
    private final String title;
    final MainActivity activity;

    DownloadProgressThread(MainActivity activity, long downloadId, LoadingDialog progress, String title) {
        this.activity = activity;
        this.downloadId = downloadId;
        this.progress = progress;
        this.title = title;
    }

    @Override
    public final void run() {
        boolean downloadEnd = false;

        // Polls the download until it finishes or can no longer be queried.
        do {
            Cursor cursor = activity.downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
            if (cursor != null && cursor.moveToFirst()) {
                long downloadTotalBytes = cursor.getLong(cursor
                        .getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                // A total of 0 or less means the size is not known yet, so this pass skips the
                // progress update; this also keeps the division below from dividing by zero.
                if (downloadTotalBytes > 0L) {
                    long downloadCurrentBytes = cursor
                            .getLong(cursor
                                    .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    // Whole percent, rounded down: 512 of 2048 bytes gives 51200 / 2048 = 25.
                    long downloadProgress = downloadCurrentBytes * 100L
                            / downloadTotalBytes;
                    String progressMessage = title + AndroidUtils.lineSeparator
                            + FileUtils.formatSize(downloadCurrentBytes) + "/"
                            + FileUtils.formatSize(downloadTotalBytes) + " ("
                            + downloadProgress + "%)";
                    progress.activity.runOnUiThread(new MessageTextUpdater(progress, progressMessage));
                    progress.progressBar.setProgress((int) downloadProgress);
                }
                int state = cursor.getInt(cursor
                        .getColumnIndex(DownloadManager.COLUMN_STATUS));
                // STATUS_SUCCESSFUL is above pending, running and paused and below STATUS_FAILED,
                // so the loop ends on success or failure.
                downloadEnd = (state >= DownloadManager.STATUS_SUCCESSFUL);
                if (downloadEnd) {
                    activity.runOnUiThread(new DownloadEndRefresher(this));
                }
                cursor.close();
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                // A missing row, such as after the download was removed, also ends the loop.
                downloadEnd = true;
            }
        } while (!downloadEnd);
        progress.dialog.dismiss();
    }
}

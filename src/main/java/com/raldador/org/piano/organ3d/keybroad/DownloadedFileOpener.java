/*
 * Click handler that shows a processing dialog and starts DownloadedFileOpenThread, which hands
 * the file opening back to the UI thread.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

final class DownloadedFileOpener
implements View.OnClickListener {
    final MainActivity activity;
    private final String path;

    DownloadedFileOpener(MainActivity activity, String string) {
        this.activity = activity;
        this.path = string;
    }

    @Override
    public final void onClick(View v) {
        LoadingDialog progress = new LoadingDialog(this.activity);
        progress.mode = 0;
        progress.setMessage(this.activity.getString(R.string.message_processing));
        progress.show();
        // The dialog shown here is dismissed by DownloadedFileOpenRunnable after the file is
        // opened.
        new DownloadedFileOpenThread(this, this.path, progress).start();
    }

}

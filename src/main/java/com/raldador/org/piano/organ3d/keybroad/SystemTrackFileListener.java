/*
 * Loads a file chosen in the file browser into track slot 12: a processing dialog is shown and a
 * SystemTrackLoadThread does the load off the UI thread, then dismisses the dialog.
 */
package com.raldador.org.piano.organ3d.keybroad;

import com.garberex.android.files.FileChooserListener;

import java.io.File;

final class SystemTrackFileListener
implements FileChooserListener {
    final MainActivity activity;

    SystemTrackFileListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFileChosen(File f, int ext) {
        LoadingDialog progress = new LoadingDialog(this.activity);
        progress.mode = 0;
        progress.setMessage(this.activity.getString(R.string.message_processing));
        // The dialog is shown before the thread starts, because the thread dismisses it when the
        // load ends.
        progress.show();
        new SystemTrackLoadThread(this, f, progress).start();
    }

    @Override
    public final void onDismiss() {
    }
}

/*
 * Receives the style file picked in the chooser. It shows a processing dialog and starts
 * StyleLoadThread on the chosen path, so the import runs off the UI thread; closing the chooser
 * opens the file browser on the Style list again.
 */
package com.raldador.org.piano.organ3d.keybroad;

import com.garberex.android.files.FileChooserListener;

import java.io.File;

final class StyleFileListener implements FileChooserListener {
    final MainActivity activity;

    StyleFileListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onFileChosen(File file, int position) {
        LoadingDialog dlg = new LoadingDialog(this.activity);
        dlg.mode = 0;
        dlg.setMessage(this.activity.getString(R.string.message_processing));
        dlg.show();
        // The thread is given the dialog and dismisses it when the import is done.
        new StyleLoadThread(this, file.getPath(), dlg).start();
    }

    @Override
    public final void onDismiss() {
        this.activity.openFileBrowser("Style", false, true);
    }
}

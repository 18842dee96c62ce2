package com.raldador.org.piano.organ3d.keybroad;

import com.garberex.android.files.FileChooserListener;

import java.io.File;

/**
 * Chooser callback that loads a loop as a new style in the background.
 */
final class LoopStyleFileListener implements FileChooserListener {
    final MainActivity activity;

    LoopStyleFileListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onFileChosen(File file, int position) {
        LoadingDialog dlg = new LoadingDialog(this.activity);
        dlg.mode = 0;
        dlg.setMessage(this.activity.getString(R.string.message_processing));
        dlg.show();
        new LoopStyleLoadThread(this, file.getPath(), dlg).start();
    }

    @Override
    public final void onDismiss() {
        // Dismissing the chooser reopens it on "Sound/Loop".
        this.activity.openFileBrowser("Sound/Loop", false, true);
    }
}

package com.raldador.org.piano.organ3d.keybroad;

import com.garberex.android.files.FileChooserListener;

import java.io.File;

/**
 * Checks the file before loading it into slot 0. An invalid file leaves the player untouched.
 */
final class SystemPresetFileListener implements FileChooserListener {
    final MainActivity activity;

    SystemPresetFileListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onFileChosen(File file, int position) {
        // An invalid path also skips the page change, the modified flag and the list refresh.
        if (this.activity.player.isValidSystem(file.getPath())) {
            // The return value of loadTuning is not checked, because isValidSystem has already
            // passed.
            this.activity.player.loadTuning(0, file.getPath());
            this.activity.setPage(5, false);
            this.activity.player.modified = true;
            // Only an open list dialog is rebuilt. An open menu dialog is left as it is, unlike in
            // SystemFileListener.
            if (this.activity.listDialog != null && this.activity.listDialog.isShowing()) {
                this.activity.listDialog.cancel();
                this.activity.listDialog.dismiss();
                this.activity.listDialog = null;
                // The system list is reopened, scrolled to the system in use.
                this.activity.showSystemList(true);
            }
        }
    }

    /**
     * Same as in SystemFileListener: closing the chooser reopens the system file browser.
     */
    @Override
    public final void onDismiss() {
        this.activity.openFileBrowser("System", false, true);
    }
}

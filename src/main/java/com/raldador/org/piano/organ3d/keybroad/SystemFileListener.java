/*
 * Receives a file picked for a system. After a successful load it records the file as the last
 * system file, switches to page 5, marks the player modified and reopens whichever system dialog
 * was showing. If the load fails, nothing changes. Dismissing the chooser reopens the system file
 * browser.
 */
package com.raldador.org.piano.organ3d.keybroad;

import com.garberex.android.files.FileChooserListener;

import java.io.File;

final class SystemFileListener implements FileChooserListener {
    final MainActivity activity;

    SystemFileListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onFileChosen(File file, int position) {
        // A position past the saved systems (the list's Load button) adds the file as a new one.
        if (position < this.activity.player.getTuningCount() ? this.activity.player.loadTuning(position, file.getPath())
                : this.activity.player.loadNewTuning(file.getPath())) {
            // The name is read at position in both branches of the load.
            this.activity.saveLastFile("System", this.activity.player.getTuningName(position), "");
            this.activity.setPage(5, false);
            this.activity.player.modified = true;
            // The list dialog is checked first, so only one of the two dialogs is reopened even if
            // both are showing.
            if (this.activity.listDialog != null && this.activity.listDialog.isShowing()) {
                this.activity.listDialog.cancel();
                this.activity.listDialog.dismiss();
                this.activity.listDialog = null;
                this.activity.showSystemList(true);
            } else if (this.activity.menuDialog != null && this.activity.menuDialog.isShowing()) {
                this.activity.menuDialog.cancel();
                this.activity.menuDialog.dismiss();
                this.activity.menuDialog = null;
                this.activity.showSystemMenu(position);
            }
        }
    }

    @Override
    public final void onDismiss() {
        this.activity.openFileBrowser("System", false, true);
    }
}

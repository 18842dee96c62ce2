package com.raldador.org.piano.organ3d.keybroad;

import com.garberex.android.files.FileChooserListener;
import com.garberex.android.music3.RhythmPlayer;

import java.io.File;

/**
 * With the sound pads' list open, loads the file into the row's pad (note row + 24) and shows the
 * list anew; otherwise loads a loop into a control slot of the current style, with no effect when
 * there is no current style.
 */
final class SoundFileListener implements FileChooserListener {
    final MainActivity activity;

    SoundFileListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onFileChosen(File file, int position) {
        if (this.activity.menuDialog != null && this.activity.menuDialog.isShowing()) {
            // The pad's current mode is read back and passed in, so loading a file keeps it.
            this.activity.player.setSampleFile(position + 24, file.getPath(), this.activity.player.getSampleNote(position + 24));
            this.activity.saveState();
            this.activity.menuDialog.cancel();
            this.activity.menuDialog.dismiss();
            // Cleared after closing, so the next pick takes the style branch unless the list is
            // opened again.
            this.activity.menuDialog = null;
            this.activity.showSoundList();
        } else if (this.activity.currentStyle != -1) {
            // Any other loadMode imports nothing but still marks the player as modified.
            switch (this.activity.loadMode) {
                case 0:
                    // position indexes controlCodes, so it must be within that array's bounds.
                    this.activity.player.importAudio(file.getPath(), this.activity.currentStyle, RhythmPlayer.controlCodes[position], false);
                    break;
                case 1:
                    // In loadMode 1 the flag is set only for control codes whose high nibble is 6.
                    this.activity.player.importAudio(file.getPath(), this.activity.currentStyle, RhythmPlayer.controlCodes[position],
                            (RhythmPlayer.controlCodes[position] >> 4) == 6);
                    break;
                case 2:
                    this.activity.player.importAudio(file.getPath(), this.activity.currentStyle, RhythmPlayer.controlCodes[position], true);
                    break;
            }
            this.activity.player.modified = true;
        }
    }

    @Override
    public final void onDismiss() {
        // Dismissing the chooser opens the file browser again rather than ending the flow.
        this.activity.openFileBrowser("Sound/Loop", false, true);
    }
}

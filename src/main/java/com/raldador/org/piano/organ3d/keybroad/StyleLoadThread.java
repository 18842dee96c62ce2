/*
 * Imports the chosen style file on a background thread. Playback is paused around the import if
 * audio is running. .Style and .Rhythm files are imported as parts and any other file as audio,
 * with the last flag true when loadMode is 2. The registered result goes to the UI thread only
 * while a style is selected, and then the progress dialog is dismissed.
 */
package com.raldador.org.piano.organ3d.keybroad;

import com.garberex.android.files.FileUtils;

final class StyleLoadThread extends Thread {
    final StyleFileListener outer;
    private final LoadingDialog dlg;
    private final String path;

    StyleLoadThread(StyleFileListener outer, String chosenPath, LoadingDialog dlg) {
        this.outer = outer;
        this.path = chosenPath;
        this.dlg = dlg;
    }

    @Override
    public final void run() {
        int result;
        if (this.outer.activity.audioStarted) {
            this.outer.activity.player.stopPlayback();
        }
        // hasExtension gets both extensions in one string, separated by ';'.
        if (FileUtils.hasExtension(this.path, ".Style;.Rhythm")) {
            result = this.outer.activity.registerStyle(this.outer.activity.player.importPart(this.path));
        } else {
            result = this.outer.activity.registerStyle(this.outer.activity.player.importAudio(this.path, 0, 0, this.outer.activity.loadMode == 2));
        }
        if (this.outer.activity.audioStarted) {
            this.outer.activity.player.startPlayback();
        }
        // With no current style, nothing is posted, and the list and page are left as they are.
        if (this.outer.activity.currentStyle != -1) {
            this.outer.activity.runOnUiThread(new StyleLoadedRunnable(this, result));
        }
        this.dlg.dialog.dismiss();
    }
}

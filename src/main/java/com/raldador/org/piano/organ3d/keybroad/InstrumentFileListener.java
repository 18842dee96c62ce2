/*
 * Takes a chosen instrument file, shows a processing dialog and hands the load to a background
 * thread so the UI thread stays free. The chooser position goes along with it and later picks the
 * target track slot.
 */
package com.raldador.org.piano.organ3d.keybroad;

import com.garberex.android.files.FileChooserListener;

import java.io.File;

final class InstrumentFileListener implements FileChooserListener {
    final MainActivity activity;

    InstrumentFileListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onFileChosen(File file, int position) {
        LoadingDialog dlg = new LoadingDialog(this.activity);
        dlg.mode = 0;
        dlg.setMessage(this.activity.getString(R.string.message_processing));
        dlg.show();
        new InstrumentLoadThread(this, file.getPath(), dlg, position).start();
    }

    @Override
    public final void onDismiss() {
        // When the chooser is dismissed, openFileBrowser is called again with "Instrument" and the
        // flags false and true.
        this.activity.openFileBrowser("Instrument", false, true);
    }
}

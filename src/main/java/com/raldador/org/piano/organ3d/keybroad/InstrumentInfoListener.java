/*
 * Opens the save-file dialog for one instrument from its row's save button, in the track folder,
 * prefilled with the instrument's current name.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

final class InstrumentInfoListener implements View.OnClickListener {
    final InstrumentListAdapter adapter;
    private final int instrument;

    InstrumentInfoListener(InstrumentListAdapter adapter, int instrument) {
        this.adapter = adapter;
        this.instrument = instrument;
    }

    @Override
    public final void onClick(View view) {
        // Passes the argument 6 and the instrument index, the same call the save item in
        // InstrumentMenuListener makes.
        adapter.activity.showFileDialog(adapter.activity.getString(R.string.dialog_save_file), adapter.activity.trackFolder,
                adapter.activity.player.getInstrumentName(instrument), 6, instrument, adapter.activity.themeColor);
    }
}

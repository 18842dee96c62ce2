/*
 * Click handler for a vibrato row's settings button: on click it opens the vibrato's volume dialog
 * on the dialog context of the adapter's activity. The dialog is titled with the entry of names at
 * index slot.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

import com.garberex.android.music3.VibratoParams;

/**
 * Vibrato row settings button: opens the vibrato editor titled with the slot's name.
 */
final class VibratoEditListener implements View.OnClickListener {
    final TrackSettingsAdapter adapter;
    private final VibratoParams vibrato;
    private final String[] names;
    private final int slot;

    VibratoEditListener(TrackSettingsAdapter adapter, VibratoParams vibrato, String[] names, int slot) {
        this.adapter = adapter;
        this.vibrato = vibrato;
        this.names = names;
        this.slot = slot;
    }

    @Override
    public final void onClick(View view) {
        // names must have an entry at index slot, or the click throws
        // ArrayIndexOutOfBoundsException.
        vibrato.showVolumeDialog(names[slot], adapter.activity.dialogContext);
    }
}

/*
 * Click handler for a vibrato row's default button: it loads the preset numbered slot into the
 * vibrato, then tells the adapter that its data changed.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

import com.garberex.android.music3.VibratoParams;

/**
 * Vibrato row default button: reloads the preset of its slot.
 */
final class VibratoResetListener implements View.OnClickListener {
    final TrackSettingsAdapter adapter;
    private final VibratoParams vibrato;
    private final int slot;

    VibratoResetListener(TrackSettingsAdapter adapter, VibratoParams vibrato, int slot) {
        this.adapter = adapter;
        this.vibrato = vibrato;
        this.slot = slot;
    }

    @Override
    public final void onClick(View view) {
        vibrato.applyPreset(slot);
        // Redraws the rows so that they show the preset's values instead of the old ones.
        adapter.notifyDataSetChanged();
    }
}

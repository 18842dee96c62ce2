/*
 * Sets EffectChain.bass to 0 and rebinds the settings list, so the mode-2 Tune bar returns to its
 * midpoint, progress 500, with the label 0.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

import com.garberex.android.audio3.EffectChain;

/**
 * Row 2 default button in mode 2 (Tune): no detune.
 */
final class TrackTuneResetListener implements View.OnClickListener {
    final TrackSettingsAdapter adapter;
    private final EffectChain effects;

    TrackTuneResetListener(TrackSettingsAdapter adapter, EffectChain effects) {
        this.adapter = adapter;
        this.effects = effects;
    }

    @Override
    public final void onClick(View view) {
        effects.bass = 0;
        adapter.notifyDataSetChanged();
    }
}

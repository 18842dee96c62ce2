/*
 * Sets the chain's reverb field to 0 and has the adapter redraw its rows, so each row is rebound
 * from the new value.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

import com.garberex.android.audio3.EffectChain;

/**
 * Row 3 default button: no octave shift.
 */
final class TrackOctaveResetListener implements View.OnClickListener {
    final TrackSettingsAdapter adapter;
    private final EffectChain effects;

    TrackOctaveResetListener(TrackSettingsAdapter adapter, EffectChain effects) {
        this.adapter = adapter;
        this.effects = effects;
    }

    @Override
    public final void onClick(View view) {
        effects.reverb = 0;
        adapter.notifyDataSetChanged();
    }
}

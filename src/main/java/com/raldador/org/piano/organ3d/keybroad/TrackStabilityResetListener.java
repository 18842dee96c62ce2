/*
 * Sets EffectChain.outputGain back to 100 and asks the settings adapter to rebind, which puts the
 * Stability bar at progress 99 and its label at 100%.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

import com.garberex.android.audio3.EffectChain;

/**
 * Row 2 default button (Stability): output gain back to 100 percent.
 */
final class TrackStabilityResetListener implements View.OnClickListener {
    final TrackSettingsAdapter adapter;
    private final EffectChain effects;

    TrackStabilityResetListener(TrackSettingsAdapter adapter, EffectChain effects) {
        this.adapter = adapter;
        this.effects = effects;
    }

    @Override
    public final void onClick(View view) {
        effects.outputGain = 100;
        adapter.notifyDataSetChanged();
    }
}

/*
 * Restores EffectChain.volume to 100 and rebinds the settings list; 100 lies inside both bar
 * ranges, so it shows as 100% whether the bar tops out at 200 or at 500.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

import com.garberex.android.audio3.EffectChain;

/**
 * Row 0 default button: back to the neutral volume of 100 percent.
 */
final class TrackVolumeResetListener implements View.OnClickListener {
    final TrackSettingsAdapter adapter;
    private final EffectChain effects;

    TrackVolumeResetListener(TrackSettingsAdapter adapter, EffectChain effects) {
        this.adapter = adapter;
        this.effects = effects;
    }

    @Override
    public final void onClick(View view) {
        effects.volume = 100;
        adapter.notifyDataSetChanged();
    }
}

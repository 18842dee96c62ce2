/*
 * Writes user moves of the Stability bar into EffectChain.outputGain with a one-step shift,
 * updates the row's label on the spot, and asks the shared adapter to rebind its rows when the
 * finger lifts.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.widget.SeekBar;
import android.widget.TextView;

import com.garberex.android.audio3.EffectChain;

/**
 * Row 2 stability bar; progress 0..199 holds 1..200 percent.
 */
final class TrackStabilitySeekListener implements SeekBar.OnSeekBarChangeListener {
    final TrackSettingsAdapter adapter;
    private final EffectChain effects;
    private final TextView valueView;

    TrackStabilitySeekListener(TrackSettingsAdapter adapter, EffectChain effects, TextView valueView) {
        this.adapter = adapter;
        this.effects = effects;
        this.valueView = valueView;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags write the value; setProgress while the row is bound does not.
        if (fromUser) {
            // Adding 1 keeps the stored gain at 1 or more: progress 0 stores 1 and progress 199
            // stores 200.
            effects.outputGain = progress + 1;
            valueView.setText((progress + 1) + "%");
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        adapter.notifyDataSetChanged();
    }
}

/*
 * Maps user drags on the mode-2 Tune bar onto EffectChain.bass, shows the new value in the row's
 * label at once, and leaves the full list rebind to the moment the drag ends.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.widget.SeekBar;
import android.widget.TextView;

import com.garberex.android.audio3.EffectChain;

/**
 * Row 2 tune bar in mode 2; progress 0..1000 holds -500..500.
 */
final class TrackTuneSeekListener implements SeekBar.OnSeekBarChangeListener {
    final TrackSettingsAdapter adapter;
    private final EffectChain effects;
    private final TextView valueView;

    TrackTuneSeekListener(TrackSettingsAdapter adapter, EffectChain effects, TextView valueView) {
        this.adapter = adapter;
        this.effects = effects;
        this.valueView = valueView;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags write the value; setProgress while the row is bound does not.
        if (fromUser) {
            // Progress 0 stores -500, progress 500 stores 0 and progress 1000 stores 500; the
            // label then reads the stored field rather than the raw progress.
            effects.bass = progress - 500;
            valueView.setText(Integer.toString(effects.bass));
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

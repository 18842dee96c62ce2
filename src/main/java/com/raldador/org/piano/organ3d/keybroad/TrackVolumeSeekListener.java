package com.raldador.org.piano.organ3d.keybroad;

import android.widget.SeekBar;
import android.widget.TextView;

import com.garberex.android.audio3.EffectChain;

/**
 * Row 0 volume bar; the value is the percentage itself.
 */
final class TrackVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final TrackSettingsAdapter adapter;
    private final EffectChain effects;
    private final TextView valueView;

    TrackVolumeSeekListener(TrackSettingsAdapter adapter, EffectChain effects, TextView valueView) {
        this.adapter = adapter;
        this.effects = effects;
        this.valueView = valueView;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags write the value; setProgress while the row is bound does not.
        if (fromUser) {
            // Progress is stored without an offset, so the stored range follows the bar's max:
            // 200, or 500 in mode 2.
            effects.volume = progress;
            valueView.setText(progress + "%");
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Rebinding once on release keeps the list from redrawing at every step of the drag.
        adapter.notifyDataSetChanged();
    }
}

/*
 * Turns drags of the balance bar into the chain's balance and its text. Progress p gives balance p
 * - 100; the text is "= " at 100, (200 - p)/F above 100 (p 150 gives 50/F) and F/p below it (p 30
 * gives F/30). The rows are redrawn once, when the drag ends, rather than at each step.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.widget.SeekBar;
import android.widget.TextView;

import com.garberex.android.audio3.EffectChain;

/**
 * Row 1 balance bar; progress 0..200 holds balance -100..100, shown as in getView.
 */
final class TrackBalanceSeekListener implements SeekBar.OnSeekBarChangeListener {
    final TrackSettingsAdapter adapter;
    private final EffectChain effects;
    /**
     * Text beside the bar, set directly during a drag, because the rows are not rebound until the
     * touch ends.
     */
    private final TextView valueView;

    TrackBalanceSeekListener(TrackSettingsAdapter adapter, EffectChain effects, TextView valueView) {
        this.adapter = adapter;
        this.effects = effects;
        this.valueView = valueView;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags write the value; setProgress while the row is bound does not.
        if (fromUser) {
            effects.balance = progress - 100;
            if (progress == 100) {
                valueView.setText("= ");
            } else if (progress > 100) {
                valueView.setText((200 - progress) + "/F");
            } else {
                valueView.setText("F/" + progress);
            }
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

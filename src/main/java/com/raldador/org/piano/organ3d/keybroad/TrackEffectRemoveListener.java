/*
 * Removes the effect at index from the chain, then removes from the adapter the item equal to the
 * label's current text. The row is found by its text, not by its position.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;
import android.widget.TextView;

import com.garberex.android.audio3.EffectChain;

/**
 * Effect row remove button: drops the effect, then the row whose text equals the label.
 */
final class TrackEffectRemoveListener implements View.OnClickListener {
    final TrackSettingsAdapter adapter;
    private final EffectChain effects;
    private final int index;
    private final TextView label;

    TrackEffectRemoveListener(TrackSettingsAdapter adapter, EffectChain effects, int index, TextView label) {
        this.adapter = adapter;
        this.effects = effects;
        this.index = index;
        this.label = label;
    }

    @Override
    public final void onClick(View view) {
        effects.removeEffect(index);
        adapter.remove(label.getText().toString());
    }
}

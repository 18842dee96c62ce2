/*
 * Opens the editor of the effect at index, with the adapter's activity as host. The index is fixed
 * when the listener is made, so the editor opens for whichever effect holds that slot at click
 * time.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

import com.garberex.android.audio3.EffectChain;

/**
 * Effect row settings button: opens the editor of that effect.
 */
final class TrackEffectEditListener implements View.OnClickListener {
    final TrackSettingsAdapter adapter;
    private final EffectChain effects;
    private final int index;

    TrackEffectEditListener(TrackSettingsAdapter adapter, EffectChain effects, int index) {
        this.adapter = adapter;
        this.effects = effects;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        effects.showEffectEditor(index, adapter.activity);
    }
}

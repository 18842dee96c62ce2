package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

import com.garberex.android.audio3.EffectChain;

/**
 * Row 4 button: puts the flag back to its default (off), as the other rows' buttons do.
 */
final class FadeLoopResetListener implements View.OnClickListener {
    final TrackSettingsAdapter adapter;
    private final EffectChain effects;

    FadeLoopResetListener(TrackSettingsAdapter adapter, EffectChain effects) {
        this.adapter = adapter;
        this.effects = effects;
    }

    @Override
    public final void onClick(View view) {
        // Changes the shared chain object directly, and the adapter refresh then redraws the row
        // with the flag off.
        effects.enabled = false;
        adapter.notifyDataSetChanged();
    }
}

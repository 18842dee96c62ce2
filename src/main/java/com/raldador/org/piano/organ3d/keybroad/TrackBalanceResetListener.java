/*
 * Writes 0 to the chain's balance, then has the adapter redraw its rows so the balance bar and its
 * text are rebound from the new value.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

import com.garberex.android.audio3.EffectChain;

/**
 * Row 1 default button: balance back to the centre.
 */
final class TrackBalanceResetListener implements View.OnClickListener {
    final TrackSettingsAdapter adapter;
    private final EffectChain effects;

    TrackBalanceResetListener(TrackSettingsAdapter adapter, EffectChain effects) {
        this.adapter = adapter;
        this.effects = effects;
    }

    @Override
    public final void onClick(View view) {
        effects.balance = 0;
        adapter.notifyDataSetChanged();
    }
}

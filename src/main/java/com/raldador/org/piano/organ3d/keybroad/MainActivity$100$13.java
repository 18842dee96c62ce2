package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

import com.garberex.android.audio3.EffectChain;

/**
 * Row 1 default button: balance back to the centre.
 */
final class MainActivity$100$13 implements View.OnClickListener {
    final MainActivity$100 adapter;
    private final EffectChain effects;

    MainActivity$100$13(MainActivity$100 adapter, EffectChain effects) {
        this.adapter = adapter;
        this.effects = effects;
    }

    @Override
    public final void onClick(View view) {
        effects.balance = 0;
        adapter.notifyDataSetChanged();
    }
}

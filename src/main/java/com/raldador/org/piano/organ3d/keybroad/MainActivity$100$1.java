package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

import com.garberex.android.audio3.EffectChain;

/**
 * Row 0 default button: back to the neutral volume of 100 percent.
 */
final class MainActivity$100$1 implements View.OnClickListener {
    final MainActivity$100 adapter;
    private final EffectChain effects;

    MainActivity$100$1(MainActivity$100 adapter, EffectChain effects) {
        this.adapter = adapter;
        this.effects = effects;
    }

    @Override
    public final void onClick(View view) {
        effects.volume = 100;
        adapter.notifyDataSetChanged();
    }
}

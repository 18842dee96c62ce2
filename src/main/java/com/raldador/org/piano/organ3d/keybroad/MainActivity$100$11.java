package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

import com.garberex.android.audio3.EffectChain;

/**
 * Effect row settings button: opens the editor of that effect.
 */
final class MainActivity$100$11 implements View.OnClickListener {
    final MainActivity$100 adapter;
    private final EffectChain effects;
    private final int index;

    MainActivity$100$11(MainActivity$100 adapter, EffectChain effects, int index) {
        this.adapter = adapter;
        this.effects = effects;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        effects.showEffectEditor(index, adapter.activity);
    }
}

package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

import com.garberex.android.audio3.EffectChain;

/**
 * Row 4 button: puts the flag back to its default (off), as the other rows' buttons do.
 */
final class MainActivity$100$4 implements View.OnClickListener {
    final MainActivity$100 adapter;
    private final EffectChain effects;

    MainActivity$100$4(MainActivity$100 adapter, EffectChain effects) {
        this.adapter = adapter;
        this.effects = effects;
    }

    @Override
    public final void onClick(View view) {
        effects.enabled = false;
        adapter.notifyDataSetChanged();
    }
}

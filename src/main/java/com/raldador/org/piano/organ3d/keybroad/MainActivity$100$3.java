package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;
import android.widget.CheckBox;

import com.garberex.android.audio3.EffectChain;

/**
 * Row 4 checkbox: stores its state in the chain's enabled flag.
 */
final class MainActivity$100$3 implements View.OnClickListener {
    final MainActivity$100 adapter;
    private final EffectChain effects;
    private final CheckBox checkBox;

    MainActivity$100$3(MainActivity$100 adapter, EffectChain effects, CheckBox checkBox) {
        this.adapter = adapter;
        this.effects = effects;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        effects.enabled = checkBox.isChecked();
    }
}

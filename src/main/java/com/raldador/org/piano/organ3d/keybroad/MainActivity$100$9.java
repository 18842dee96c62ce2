package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;
import android.widget.CheckBox;

import com.garberex.android.audio3.EffectChain;

/**
 * Effect row checkbox: enables or disables that effect, then redraws the rows.
 */
final class MainActivity$100$9 implements View.OnClickListener {
    final MainActivity$100 adapter;
    private final EffectChain effects;
    private final int index;
    private final CheckBox checkBox;

    MainActivity$100$9(MainActivity$100 adapter, EffectChain effects, int index, CheckBox checkBox) {
        this.adapter = adapter;
        this.effects = effects;
        this.index = index;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        effects.setEffectEnabled(index, checkBox.isChecked());
        adapter.notifyDataSetChanged();
    }
}

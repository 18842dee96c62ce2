/*
 * Enables or disables the effect at index to match the checkbox, then redraws the rows. The index
 * is fixed when the listener is made.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;
import android.widget.CheckBox;

import com.garberex.android.audio3.EffectChain;

/**
 * Effect row checkbox: enables or disables that effect, then redraws the rows.
 */
final class TrackEffectToggleListener implements View.OnClickListener {
    final TrackSettingsAdapter adapter;
    private final EffectChain effects;
    private final int index;
    private final CheckBox checkBox;

    TrackEffectToggleListener(TrackSettingsAdapter adapter, EffectChain effects, int index, CheckBox checkBox) {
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

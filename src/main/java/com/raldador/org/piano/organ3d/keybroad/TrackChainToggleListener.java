/*
 * Reads the checkbox rather than the clicked view and writes the result to the chain's active
 * flag. rebuildActive is called after the flag is set, and the rows are redrawn last.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;
import android.widget.CheckBox;

import com.garberex.android.audio3.EffectChain;

/**
 * Effects header checkbox: switches the whole chain on or off and rebuilds its running list.
 */
final class TrackChainToggleListener implements View.OnClickListener {
    final TrackSettingsAdapter adapter;
    private final EffectChain effects;
    private final CheckBox checkBox;

    TrackChainToggleListener(TrackSettingsAdapter adapter, EffectChain effects, CheckBox checkBox) {
        this.adapter = adapter;
        this.effects = effects;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        effects.active = checkBox.isChecked();
        effects.rebuildActive();
        adapter.notifyDataSetChanged();
    }
}

/*
 * Click handler that copies a checkbox's state into an effect chain's enabled flag.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;
import android.widget.CheckBox;

import com.garberex.android.audio3.EffectChain;

/**
 * Row 4 checkbox: stores its state in the chain's enabled flag.
 */
final class FadeLoopToggleListener implements View.OnClickListener {
    final TrackSettingsAdapter adapter;
    private final EffectChain effects;
    private final CheckBox checkBox;

    FadeLoopToggleListener(TrackSettingsAdapter adapter, EffectChain effects, CheckBox checkBox) {
        this.adapter = adapter;
        this.effects = effects;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        // It reads the held checkbox, not the clicked view, and does not redraw the adapter,
        // because the box already shows the new state.
        effects.enabled = checkBox.isChecked();
    }
}

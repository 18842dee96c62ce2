/*
 * Click handler for a vibrato row's checkbox: on click it copies the box's checked state into the
 * vibrato's on flag.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;
import android.widget.CheckBox;

import com.garberex.android.music3.VibratoParams;

/**
 * Vibrato row checkbox: switches that vibrato on or off.
 */
final class VibratoToggleListener implements View.OnClickListener {
    final TrackSettingsAdapter adapter;
    private final VibratoParams vibrato;
    private final CheckBox checkBox;

    VibratoToggleListener(TrackSettingsAdapter adapter, VibratoParams vibrato, CheckBox checkBox) {
        this.adapter = adapter;
        this.vibrato = vibrato;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        // Reads the state at click time. A CheckBox toggles itself before its click listener runs,
        // so this is already the new state.
        vibrato.on = checkBox.isChecked();
    }
}

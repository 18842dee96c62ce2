/*
 * Click handler that resets system 0 to plain tuning. It names the tuning "Normal" and copies the
 * name read back from the player into label 1. It then reloads the system, sets the 24-entry
 * tuning table to zeros and redraws the adapter's rows.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

import java.util.ArrayList;

final class ActiveSystemResetListener implements View.OnClickListener {
    final KeyboardTracksAdapter owner;
    private final ArrayList labels;
    
    ActiveSystemResetListener(KeyboardTracksAdapter owner, final ArrayList labels) {
        this.owner = owner;
        this.labels = labels;
    }
    
    @Override
    public final void onClick(final View view) {
        this.owner.activity.player.setTuningName(0, "Normal");
        this.labels.set(1, this.owner.activity.player.getTuningName(0));
        this.owner.activity.reloadSystem(true);
        final double[] values = new double[24];
        this.owner.activity.player.setTuningTable(0, values);
        this.owner.notifyDataSetChanged();
    }
}

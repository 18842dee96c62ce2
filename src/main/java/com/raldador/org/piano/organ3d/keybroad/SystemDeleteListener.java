/*
 * Deletes one system by its number, then refills the shared label list with the tuning names from
 * index 1 upward and redraws the adapter.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

import java.util.ArrayList;

final class SystemDeleteListener implements View.OnClickListener {
    final SystemListAdapter owner;
    private final int position;
    private final ArrayList labels;
    
    SystemDeleteListener(SystemListAdapter owner, final int position, final ArrayList labels) {
        this.owner = owner;
        this.position = position;
        this.labels = labels;
    }
    
    @Override
    public final void onClick(final View view) {
        this.owner.activity.player.removeTuning(this.position);
        this.labels.clear();
        // Starting at 1 means list position p holds tuning p + 1, the same number
        // SystemListAdapter assigns to that row.
        for (int j = 1; j < this.owner.activity.player.getTuningCount(); ++j) {
            this.labels.add(this.owner.activity.player.getTuningName(j));
        }
        this.owner.notifyDataSetChanged();
    }
}

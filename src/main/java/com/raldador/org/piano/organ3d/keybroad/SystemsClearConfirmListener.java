/*
 * Removes saved systems until the player holds two tunings, then rebuilds the shown list from
 * tuning 1 onward.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

final class SystemsClearConfirmListener implements DialogInterface.OnClickListener {
    final SystemsClearListener owner;
    private final ArrayList items;
    private final ArrayAdapter adapter;
    
    SystemsClearConfirmListener(SystemsClearListener owner, final ArrayList items, final ArrayAdapter adapter) {
        this.owner = owner;
        this.items = items;
        this.adapter = adapter;
    }
    
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Slot 1 is kept while its name equals slot 0's, so index 2 is removed; otherwise slot 1
        // is removed. Example: A, B, A, C drops B, then C, leaving A, A. With two or fewer tunings
        // nothing is removed.
        while (this.owner.activity.player.getTuningCount() > 2) {
            if (this.owner.activity.player.getTuningName(0).equals(this.owner.activity.player.getTuningName(1))) {
                this.owner.activity.player.removeTuning(2);
            }
            else {
                this.owner.activity.player.removeTuning(1);
            }
        }
        this.items.clear();
        for (int j = 1; j < this.owner.activity.player.getTuningCount(); ++j) {
            this.items.add(this.owner.activity.player.getTuningName(j));
        }
        this.adapter.notifyDataSetChanged();
    }
}

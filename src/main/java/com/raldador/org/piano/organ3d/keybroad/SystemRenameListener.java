/*
 * Applies a rename typed in the rename dialog to the tuning at position. When that entry is the
 * selected one, tuning 0 gets the same name as well, which keeps the name match that
 * SystemsClearConfirmListener checks between tunings 0 and 1. The label, the saved state and the
 * list view are then updated.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.ArrayList;

final class SystemRenameListener implements DialogInterface.OnClickListener {
    final SystemMenuListener owner;
    private final int position;
    private final EditText input;
    private final int selectedPosition;
    private final ArrayList labels;
    
    SystemRenameListener(SystemMenuListener owner, final int position, final EditText input, final int selectedPosition, final ArrayList labels) {
        this.owner = owner;
        this.position = position;
        this.input = input;
        this.selectedPosition = selectedPosition;
        this.labels = labels;
    }
    
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        this.owner.owner.owner.activity.player.setTuningName(this.position, this.input.getText().toString());
        if (this.position == this.selectedPosition) {
            this.owner.owner.owner.activity.player.setTuningName(0, this.input.getText().toString());
        }
        // Labels sit one below tuning positions, so position 1 writes label 0; position must
        // therefore be at least 1.
        this.labels.set(this.position - 1, this.input.getText().toString());
        this.owner.owner.owner.activity.saveState();
        this.owner.owner.owner.notifyDataSetChanged();
    }
}

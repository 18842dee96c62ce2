/*
 * Shows a Yes/No dialog before removing unused systems. Yes hands the list and its adapter to
 * SystemsClearConfirmListener, so the list is refreshed after the removal; No only closes the
 * dialog.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Confirms with the user before reducing the saved systems; see SystemsClearConfirmListener.
 */
final class SystemsClearListener implements View.OnClickListener {
    final MainActivity activity;
    /**
     * The list shown in the system dialog; it is not changed here, only passed on to the confirm
     * step.
     */
    private final ArrayList items;
    private final ArrayAdapter adapter;
    
    SystemsClearListener(MainActivity activity, final ArrayList items, final ArrayAdapter adapter) {
        this.activity = activity;
        this.items = items;
        this.adapter = adapter;
    }
    
    @Override
    public final void onClick(final View view) {
        // The title and message resources match those of InstrumentsClearListener.
        new AlertDialog.Builder(this.activity.dialogContext).setTitle(this.activity.getString(R.string.dialog_remove_all))
            .setMessage(this.activity.getString(R.string.alert_remove_unused))
            .setPositiveButton(this.activity.getString(R.string.yes), new SystemsClearConfirmListener(this, this.items, this.adapter)).setNegativeButton(this.activity.getString(R.string.no), null).show();
    }
}

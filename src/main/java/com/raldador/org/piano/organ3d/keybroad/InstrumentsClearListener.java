/*
 * Asks for confirmation before removing unused instruments. Only Yes does any work, through
 * InstrumentsClearConfirmListener, which receives the same lists and adapter so it can rebuild
 * them in place. No leaves everything unchanged.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

final class InstrumentsClearListener implements View.OnClickListener {
    final MainActivity activity;
    private final ArrayList items;
    private final ArrayList values;
    private final ArrayAdapter adapter;
    
    InstrumentsClearListener(final MainActivity activity, final ArrayList items, final ArrayList values, final ArrayAdapter adapter) {
        this.activity = activity;
        this.items = items;
        this.values = values;
        this.adapter = adapter;
    }
    
    @Override
    public final void onClick(final View view) {
        // The dialog is built on dialogContext, as the other dialogs here are.
        new AlertDialog.Builder(this.activity.dialogContext)
        .setTitle(this.activity.getString(R.string.dialog_remove_all)).setMessage(this.activity.getString(R.string.alert_remove_unused))
        .setPositiveButton(this.activity.getString(R.string.yes), new InstrumentsClearConfirmListener(this, this.items, this.values, this.adapter)).setNegativeButton(this.activity.getString(R.string.no), null).show();
    }
}

package com.raldador.org.piano.organ3d.keybroad;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Confirms with the user before reducing the saved systems; see MainActivity$109$1.
 */
final class MainActivity$109 implements View.OnClickListener {
    final MainActivity activity;
    private final ArrayList items;
    private final ArrayAdapter adapter;
    
    MainActivity$109(MainActivity activity, final ArrayList items, final ArrayAdapter adapter) {
        this.activity = activity;
        this.items = items;
        this.adapter = adapter;
    }
    
    @Override
    public final void onClick(final View view) {
        // The title and message resources match those of MainActivity$106.
        new AlertDialog.Builder(this.activity.dialogContext).setTitle(this.activity.getString(2131296491))
            .setMessage(this.activity.getString(2131296546))
            .setPositiveButton(this.activity.getString(2131296272), new MainActivity$109$1(this, this.items, this.adapter)).setNegativeButton(this.activity.getString(2131296273), null).show();
    }
}

/*
 * Opens a two-item menu for an instrument row, rename and save-file, titled with the row's
 * displayed name. InstrumentMenuListener handles the choice.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

final class InstrumentMenuButtonListener implements View.OnClickListener {
    final InstrumentListAdapter adapter;
    private final TextView titleView;
    private final int instrument;
    private final ArrayList names;
    private final int position;

    InstrumentMenuButtonListener(InstrumentListAdapter adapter, TextView titleView, int instrument, ArrayList names, int position) {
        this.adapter = adapter;
        this.titleView = titleView;
        this.instrument = instrument;
        this.names = names;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity.dialogContext);
        // The instrument, the shared names list and the row position are passed down so a rename
        // can update the entry at that position.
        builder.setItems(new String[]{adapter.activity.getString(R.string.dialog_rename), adapter.activity.getString(R.string.dialog_save_file)},
                new InstrumentMenuListener(this, instrument, names, position));
        // The title is read from the row's text view when the button is clicked, so it shows
        // whatever name is displayed at that moment.
        MainActivity.showTitledDialog(adapter.activity, titleView.getText().toString(), adapter.activity.themeColor,
                builder, 0);
    }
}

/*
 * Applies a rename from the rename dialog's OK button. It updates the player's instrument name,
 * the displayed names list at the row position and the screen.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.ArrayList;

final class InstrumentRenameListener implements DialogInterface.OnClickListener {
    final InstrumentMenuListener menuListener;
    private final int instrument;
    private final EditText input;
    private final ArrayList names;
    private final int position;

    InstrumentRenameListener(InstrumentMenuListener menuListener, int instrument, EditText input, ArrayList names,
            int position) {
        this.menuListener = menuListener;
        this.instrument = instrument;
        this.input = input;
        this.names = names;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The text is stored exactly as typed, including an empty string.
        menuListener.buttonListener.adapter.activity.player.setInstrumentName(instrument, input.getText().toString());
        // Updating the shared names list keeps the row text in step without rebuilding the list
        // from the player.
        names.set(position, input.getText().toString());
        menuListener.buttonListener.adapter.activity.refreshScreen();
        // Redraws the rows from the updated names.
        menuListener.buttonListener.adapter.notifyDataSetChanged();
    }
}

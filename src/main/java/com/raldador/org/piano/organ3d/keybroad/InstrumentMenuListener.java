/*
 * Acts on the row menu choice. Item 0 builds a rename dialog whose text field is prefilled with
 * the instrument's current name. Item 1 opens the save-file dialog for the instrument. The rename
 * itself only happens when OK is pressed, in InstrumentRenameListener, which receives the same
 * field, instrument, names list and row position.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * Handles the row menu; the item order must match the array built in InstrumentMenuButtonListener.
 */
final class InstrumentMenuListener implements DialogInterface.OnClickListener {
    /**
     * Keeps the chain back to the adapter and activity, which the two actions reach through.
     */
    final InstrumentMenuButtonListener buttonListener;
    private final int instrument;
    private final ArrayList names;
    private final int position;

    InstrumentMenuListener(InstrumentMenuButtonListener buttonListener, int instrument, ArrayList names, int position) {
        this.buttonListener = buttonListener;
        this.instrument = instrument;
        this.names = names;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                {
                    // rename the instrument
                    EditText input = new EditText(buttonListener.adapter.activity);
                    // Prefilling lets the user edit the existing name instead of typing it again.
                    input.setText(buttonListener.adapter.activity.player.getInstrumentName(instrument));
                    AlertDialog.Builder builder = new AlertDialog.Builder(buttonListener.adapter.activity.dialogContext);
                    builder.setView(input);
                    // The OK listener reads the field when it is pressed, not now, so it gets the
                    // text as typed.
                    builder.setPositiveButton(buttonListener.adapter.activity.getString(R.string.ok),
                            new InstrumentRenameListener(this, instrument, input, names, position));
                    // Cancel has no listener, so the dialog just closes and nothing is changed.
                    builder.setNegativeButton(buttonListener.adapter.activity.getString(R.string.cancel), null);
                    MainActivity.showTitledDialog(buttonListener.adapter.activity,
                            buttonListener.adapter.activity.getString(R.string.dialog_rename),
                            buttonListener.adapter.activity.themeColor, builder, 0);
                    break;
                }
            case 1:
                // Same call as the row's save button in InstrumentInfoListener, with the argument
                // 6 and the instrument index.
                buttonListener.adapter.activity.showFileDialog(buttonListener.adapter.activity.getString(R.string.dialog_save_file),
                        buttonListener.adapter.activity.trackFolder,
                        buttonListener.adapter.activity.player.getInstrumentName(instrument), 6, instrument,
                        buttonListener.adapter.activity.themeColor);
                break;
            // Any other index does nothing.
            default:
                break;
        }
    }
}

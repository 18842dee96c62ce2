/*
 * Acts on the choice made in a system entry's menu. Rename opens a second dialog whose text box
 * starts with the current name of the tuning at position; its OK button hands the typed text to
 * SystemRenameListener, and Cancel has no listener, so it only closes the dialog. Save opens the
 * file dialog in the tuning folder with that same name as the suggested file name.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import java.util.ArrayList;

final class SystemMenuListener implements DialogInterface.OnClickListener {
    /**
     * Through owner.owner the SystemListAdapter is reached, and its activity supplies the player,
     * dialog context, strings and colours.
     */
    final SystemMenuButtonListener owner;
    private final int position;
    private final int selectedPosition;
    private final ArrayList labels;
    
    SystemMenuListener(SystemMenuButtonListener owner, final int position, final int selectedPosition, final ArrayList labels) {
        this.owner = owner;
        this.position = position;
        this.selectedPosition = selectedPosition;
        this.labels = labels;
    }
    
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // which follows the order of the items array built in SystemMenuButtonListener; any other value
        // does nothing.
        switch (which) {
            case 0: {
                // The text box is created here so that the same instance can go to
                // SystemRenameListener, which reads it when OK is pressed.
                final EditText editText = new EditText(this.owner.owner.activity);
                editText.setText(this.owner.owner.activity.player.getTuningName(this.position));
                final AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.owner.activity.dialogContext);
                builder.setView(editText).setPositiveButton(this.owner.owner.activity.getString(R.string.ok), new SystemRenameListener(this, this.position, editText, this.selectedPosition, this.labels)).setNegativeButton(this.owner.owner.activity.getString(R.string.cancel), null);
                MainActivity.showTitledDialog(this.owner.owner.activity, this.owner.owner.activity.getString(R.string.dialog_rename), this.owner.owner.activity.renameDialogColor, builder, 0);
                break;
            }
            case 1: {
                // 4 and position are passed straight to showFileDialog; their meaning is set
                // there.
                this.owner.owner.activity.showFileDialog(this.owner.owner.activity.getString(R.string.dialog_save_file), this.owner.owner.activity.tuningFolder, this.owner.owner.activity.player.getTuningName(this.position), 4, this.position, this.owner.owner.activity.systemDialogColor);
                break;
            }
        }
    }
}

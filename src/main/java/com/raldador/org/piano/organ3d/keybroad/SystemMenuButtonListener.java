/*
 * Opens the menu for one entry of the system list, as a dialog titled with the entry's shown name
 * and offering rename and save to file. The chosen item goes to SystemMenuListener, which gets the
 * tuning position, the selected position and the label list as they are.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

final class SystemMenuButtonListener implements View.OnClickListener {
    final SystemListAdapter owner;
    private final TextView nameView;
    private final int position;
    /**
     * Position of the selected entry; carried on to SystemRenameListener, which also renames
     * tuning 0 when this equals position.
     */
    private final int selectedPosition;
    /**
     * Label list of the system list; passed down so that a rename can change the entry's text in
     * place.
     */
    private final ArrayList labels;
    
    SystemMenuButtonListener(SystemListAdapter owner, final TextView nameView, final int position, final int selectedPosition, final ArrayList labels) {
        this.owner = owner;
        this.nameView = nameView;
        this.position = position;
        this.selectedPosition = selectedPosition;
        this.labels = labels;
    }
    
    @Override
    public final void onClick(final View view) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.activity.dialogContext);
        // The order of these two items must match the switch cases in SystemMenuListener.
        builder.setItems(new String[] { this.owner.activity.getString(R.string.dialog_rename), this.owner.activity.getString(R.string.dialog_save_file) },
                          new SystemMenuListener(this, this.position, this.selectedPosition, this.labels));
        MainActivity.showTitledDialog(this.owner.activity, this.nameView.getText().toString(), this.owner.activity.systemDialogColor, builder, 0);
    }
}

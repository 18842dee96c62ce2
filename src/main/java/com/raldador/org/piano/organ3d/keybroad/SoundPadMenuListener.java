/*
 * Handles the four choices of a sound pad's menu dialog by index: toggle looping, rename, save to
 * a file, or load from a file. Loop and rename change the player's sample data and save state.
 * Save and load hand off to the activity's file dialogs, passing the pad's row so the result
 * reaches the right pad. Any other index does nothing.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import java.util.ArrayList;

final class SoundPadMenuListener
  implements DialogInterface.OnClickListener
{
  final SoundPadMenuButtonListener menuButtonListener;
  private final int padNote;
  private final int padRow;
  private final ArrayList padNames;
  
  SoundPadMenuListener(SoundPadMenuButtonListener param3, int padNote, int padRow, ArrayList paramArrayList)
  {
    this.menuButtonListener = param3;
    this.padNote = padNote;
    this.padRow = padRow;
    this.padNames = paramArrayList;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, final int menuChoice)
  {
    switch (menuChoice)
    {
    case 0:
      // This is the same toggle as SoundPadLoopListener: any non-zero note switches to 0, and 0
      // switches to 3.
      if (this.menuButtonListener.padsAdapter.activity.player.getSampleNote(this.padNote) == 0) {
        this.menuButtonListener.padsAdapter.activity.player.setSampleNote(this.padNote, (byte)3);
      } else {
        this.menuButtonListener.padsAdapter.activity.player.setSampleNote(this.padNote, (byte)0);
      }
      this.menuButtonListener.padsAdapter.notifyDataSetChanged();
      this.menuButtonListener.padsAdapter.activity.saveState();
      break;
    case 1:
    {
      // The edit box starts with the current name, and SoundPadRenameListener reads it only when
      // OK is pressed; Cancel has no listener, so it just closes.
      EditText nameInput = new EditText(this.menuButtonListener.padsAdapter.activity);
      nameInput.setText(this.menuButtonListener.padsAdapter.activity.player.getSampleName(this.padNote));
      AlertDialog.Builder renameBuilder = new AlertDialog.Builder(this.menuButtonListener.padsAdapter.activity.dialogContext);
      renameBuilder.setView(nameInput);
      renameBuilder.setPositiveButton(this.menuButtonListener.padsAdapter.activity.getString(R.string.ok), new SoundPadRenameListener(this, this.padNote, nameInput, this.padNames, this.padRow));
      renameBuilder.setNegativeButton(this.menuButtonListener.padsAdapter.activity.getString(R.string.cancel), null);
      MainActivity.showTitledDialog(this.menuButtonListener.padsAdapter.activity, this.menuButtonListener.padsAdapter.activity.getString(R.string.dialog_rename), this.menuButtonListener.padsAdapter.activity.soundListColor, renameBuilder, 0);
      break;
    }
    case 2:
      // The pad's current name is offered as the file name, and 7 and padRow are passed on to
      // showFileDialog.
      this.menuButtonListener.padsAdapter.activity.showFileDialog(this.menuButtonListener.padsAdapter.activity.getString(R.string.dialog_save_file), this.menuButtonListener.padsAdapter.activity.soundFolder, this.menuButtonListener.padsAdapter.activity.player.getSampleName(this.padNote), 7, this.padRow, this.menuButtonListener.padsAdapter.activity.soundListColor);
      break;
    case 3:
      // Loading needs the activity's required permissions; when checkPermissions returns false, no
      // dialog opens.
      if (this.menuButtonListener.padsAdapter.activity.checkPermissions(MainActivity.requiredPermissions)) {
        this.menuButtonListener.padsAdapter.activity.soundOpenDialog.openAtLevel(this.padRow);
      }
      break;
    default:
      break;
    }
  }
}

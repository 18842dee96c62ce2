/*
 * OK handler of the rename dialog: it writes the entered text as the pad's sample name in the
 * player, puts the same text into the shared names list at the pad's row, then saves state and
 * redraws the pads.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.ArrayList;

final class SoundPadRenameListener
  implements DialogInterface.OnClickListener
{
  final SoundPadMenuListener padMenuListener;
  private final int padRow;
  private final EditText nameInput;
  private final ArrayList padNames;
  private final int padNote;
  
  SoundPadRenameListener(SoundPadMenuListener param1, int padNote, EditText nameInput, ArrayList paramArrayList, int padRow)
  {
    this.padMenuListener = param1;
    this.padNote = padNote;
    this.nameInput = nameInput;
    this.padNames = paramArrayList;
    this.padRow = padRow;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int pressedButton)
  {
    this.padMenuListener.menuButtonListener.padsAdapter.activity.player.setSampleName(this.padNote, this.nameInput.getText().toString());
    // padNames is updated at padRow so it stays in step with the player's name; an empty entry is
    // stored as an empty name.
    this.padNames.set(this.padRow, this.nameInput.getText().toString());
    this.padMenuListener.menuButtonListener.padsAdapter.activity.saveState();
    this.padMenuListener.menuButtonListener.padsAdapter.notifyDataSetChanged();
  }
}

/*
 * Per-pad menu button: it builds a four-item dialog (loop state, rename, save file, load file)
 * titled with the pad's current name. The choice goes to SoundPadMenuListener along with the pad's
 * note, its row and the shared names list.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

final class SoundPadMenuButtonListener
  implements View.OnClickListener
{
  final SoundPadsAdapter padsAdapter;
  private final TextView padTitleView;
  private final int padNote;
  private final int padRow;
  private final ArrayList padNames;
  
  SoundPadMenuButtonListener(SoundPadsAdapter padsAdapter, TextView paramTextView, int padNote, int padRow, ArrayList paramArrayList)
  {
    this.padsAdapter = padsAdapter;
    this.padTitleView = paramTextView;
    this.padNote = padNote;
    this.padRow = padRow;
    this.padNames = paramArrayList;
  }
  
  public final void onClick(View clickedView)
  {
    AlertDialog.Builder menuBuilder = new AlertDialog.Builder(this.padsAdapter.activity.dialogContext);
    // The item order must match the case numbers 0–3 in SoundPadMenuListener.
    menuBuilder.setItems(new String[] { this.padsAdapter.activity.getString(R.string.dialog_loop_state), this.padsAdapter.activity.getString(R.string.dialog_rename), this.padsAdapter.activity.getString(R.string.dialog_save_file), this.padsAdapter.activity.getString(R.string.dialog_load_file) }, new SoundPadMenuListener(this, this.padNote, this.padRow, this.padNames));
    // The title is read from the row's TextView at click time, so a rename shows in the next menu
    // once the list is redrawn.
    MainActivity.showTitledDialog(this.padsAdapter.activity, this.padTitleView.getText().toString(), this.padsAdapter.activity.soundListColor, menuBuilder, 0);
  }
}

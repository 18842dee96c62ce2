package com.raldador.org.piano.organ3d.keybroad;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import java.util.ArrayList;

final class MainActivity$122$3$1
  implements DialogInterface.OnClickListener
{
  final MainActivity$122$3 this$2;
  private final int val$position;
  private final int val$index;
  private final ArrayList val$list;
  
  MainActivity$122$3$1(MainActivity$122$3 param3, int paramInt1, int paramInt2, ArrayList paramArrayList)
  {
    this.this$2 = param3;
    this.val$position = paramInt1;
    this.val$index = paramInt2;
    this.val$list = paramArrayList;
  }
  
  /**
   * Menu index: 0 switches mode between 0 and 3, 1 renames, 2 saves through the file browser, 3
   * opens a sound file.
   */
  public final void onClick(DialogInterface paramDialogInterface, final int paramInt)
  {
    switch (paramInt)
    {
    case 0:
      if (this.this$2.this$1.activity.player.getSampleNote(this.val$position) == 0) {
        this.this$2.this$1.activity.player.setSampleNote(this.val$position, (byte)3);
      } else {
        this.this$2.this$1.activity.player.setSampleNote(this.val$position, (byte)0);
      }
      this.this$2.this$1.notifyDataSetChanged();
      this.this$2.this$1.activity.saveState();
      break;
    case 1:
    {
      EditText localEditText = new EditText(this.this$2.this$1.activity);
      localEditText.setText(this.this$2.this$1.activity.player.getSampleName(this.val$position));
      AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.this$2.this$1.activity.dialogContext);
      localBuilder.setView(localEditText);
      localBuilder.setPositiveButton(this.this$2.this$1.activity.getString(2131296271), new MainActivity$122$3$1$1(this, this.val$position, localEditText, this.val$list, this.val$index));
      localBuilder.setNegativeButton(this.this$2.this$1.activity.getString(2131296270), null);
      MainActivity.showTitledDialog(this.this$2.this$1.activity, this.this$2.this$1.activity.getString(2131296505), this.this$2.this$1.activity.soundListColor, localBuilder, 0);
      break;
    }
    case 2:
      // Note the difference: player calls use the note position, while the file browser and open
      // dialog get the row index.
      this.this$2.this$1.activity.showFileDialog(this.this$2.this$1.activity.getString(2131296467), this.this$2.this$1.activity.soundFolder, this.this$2.this$1.activity.player.getSampleName(this.val$position), 7, this.val$index, this.this$2.this$1.activity.soundListColor);
      break;
    case 3:
      if (this.this$2.this$1.activity.checkPermissions(MainActivity.requiredPermissions)) {
        this.this$2.this$1.activity.soundOpenDialog.openAtLevel(this.val$index);
      }
      break;
    default:
      break;
    }
  }
}

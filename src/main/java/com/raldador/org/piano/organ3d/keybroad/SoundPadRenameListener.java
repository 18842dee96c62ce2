package com.raldador.org.piano.organ3d.keybroad;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.ArrayList;

final class SoundPadRenameListener
  implements DialogInterface.OnClickListener
{
  final SoundPadMenuListener this$3;
  private final int val$index;
  private final EditText val$input2;
  private final ArrayList val$list;
  private final int val$position;
  
  SoundPadRenameListener(SoundPadMenuListener param1, int paramInt1, EditText paramEditText, ArrayList paramArrayList, int paramInt2)
  {
    this.this$3 = param1;
    this.val$position = paramInt1;
    this.val$input2 = paramEditText;
    this.val$list = paramArrayList;
    this.val$index = paramInt2;
  }
  
  /**
   * The new name goes to both the player and the shared list so the row title stays in step with
   * the sound name.
   */
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.this$3.this$2.this$1.activity.player.setSampleName(this.val$position, this.val$input2.getText().toString());
    this.val$list.set(this.val$index, this.val$input2.getText().toString());
    this.this$3.this$2.this$1.activity.saveState();
    this.this$3.this$2.this$1.notifyDataSetChanged();
  }
}

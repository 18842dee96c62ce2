package com.raldador.org.piano.organ3d.keybroad;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

final class SoundPadsResetListener
  implements View.OnClickListener
{
  final MainActivity this$0;
  private final ArrayAdapter val$adapter;
  
  SoundPadsResetListener(MainActivity paramMainActivity, ArrayAdapter paramArrayAdapter)
  {
    this.this$0 = paramMainActivity;
    this.val$adapter = paramArrayAdapter;
  }
  
  /**
   * Asks before the sounds are reset; only the positive button resets them, the negative one does
   * nothing.
   */
  public final void onClick(View paramView)
  {
    new AlertDialog.Builder(this.this$0.dialogContext).setTitle(this.this$0.getString(2131296491)).setMessage(this.this$0.getString(2131296540)).setPositiveButton(this.this$0.getString(2131296272), new SoundPadsResetConfirmListener(this, this.val$adapter)).setNegativeButton(this.this$0.getString(2131296273), null).show();
  }
}

package com.raldador.org.piano.organ3d.keybroad;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

final class MainActivity$122$3
  implements View.OnClickListener
{
  final MainActivity$122 this$1;
  private final TextView val$sub;
  private final int val$position;
  private final int val$index;
  private final ArrayList val$list;
  
  MainActivity$122$3(MainActivity$122 param122, TextView paramTextView, int paramInt1, int paramInt2, ArrayList paramArrayList)
  {
    this.this$1 = param122;
    this.val$sub = paramTextView;
    this.val$position = paramInt1;
    this.val$index = paramInt2;
    this.val$list = paramArrayList;
  }
  
  /**
   * Item order must match the case indexes in the menu handler.
   */
  public final void onClick(View paramView)
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.this$1.activity.dialogContext);
    localBuilder.setItems(new String[] { this.this$1.activity.getString(2131296425), this.this$1.activity.getString(2131296505), this.this$1.activity.getString(2131296467), this.this$1.activity.getString(2131296468) }, new MainActivity$122$3$1(this, this.val$position, this.val$index, this.val$list));
    MainActivity.showTitledDialog(this.this$1.activity, this.val$sub.getText().toString(), this.this$1.activity.soundListColor, localBuilder, 0);
  }
}

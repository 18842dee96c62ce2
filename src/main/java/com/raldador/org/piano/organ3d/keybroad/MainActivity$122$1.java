package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

final class MainActivity$122$1
  implements View.OnClickListener
{
  final MainActivity$122 this$1;
  private final int val$position;
  
  MainActivity$122$1(MainActivity$122 param122, int paramInt)
  {
    this.this$1 = param122;
    this.val$position = paramInt;
  }
  
  /**
   * Opens the sound picker for this row, but only when the required permissions have been granted.
   */
  public final void onClick(View paramView)
  {
    if (this.this$1.activity.checkPermissions(MainActivity.requiredPermissions)) {
      this.this$1.activity.soundOpenDialog.openAtLevel(this.val$position);
    }
  }
}

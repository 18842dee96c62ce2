package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

final class SoundPadOpenListener
  implements View.OnClickListener
{
  final SoundPadsAdapter this$1;
  private final int val$position;
  
  SoundPadOpenListener(SoundPadsAdapter param122, int paramInt)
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

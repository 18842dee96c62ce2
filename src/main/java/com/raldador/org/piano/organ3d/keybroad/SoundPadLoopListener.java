package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;
import android.widget.ImageButton;

final class SoundPadLoopListener
  implements View.OnClickListener
{
  final SoundPadSettingsListener this$2;
  private final int val$position;
  private final ImageButton val$customButton;
  
  SoundPadLoopListener(SoundPadSettingsListener param2, int paramInt, ImageButton paramImageButton)
  {
    this.this$2 = param2;
    this.val$position = paramInt;
    this.val$customButton = paramImageButton;
  }
  
  /**
   * Switches the sound's mode between 0 and 3. The button background shows whether the mode is
   * non-zero.
   */
  public final void onClick(View paramView)
  {
    if (this.this$2.this$1.activity.player.getSampleNote(this.val$position) == 0)
    {
      this.this$2.this$1.activity.player.setSampleNote(this.val$position, (byte)3);
      this.val$customButton.setBackgroundResource(R.color.green);
      this.this$2.this$1.notifyDataSetChanged();
    }
    else
    {
      this.this$2.this$1.activity.player.setSampleNote(this.val$position, (byte)0);
      this.val$customButton.setBackgroundColor(0);
      this.this$2.this$1.notifyDataSetChanged();
    }
    // Every switch marks the song as modified.
    this.this$2.this$1.activity.saveState();
  }
}

package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

import com.garberex.android.music3.RhythmPlayer;

final class SoundPadTuneResetListener
  implements View.OnClickListener
{
  final SoundPadSettingsAdapter this$2;
  private final int val$position;
  
  SoundPadTuneResetListener(SoundPadSettingsAdapter param1, int paramInt)
  {
    this.this$2 = param1;
    this.val$position = paramInt;
  }
  
  /**
   * Reset button: sets tune back to 0.
   */
  public final void onClick(View paramView)
  {
    this.this$2.this$2.this$1.activity.player.setSampleTuning(this.val$position, 0);
    // A sound that is playing is restarted so the reset tune is heard.
    if (RhythmPlayer.isNoteOn(this.this$2.this$2.this$1.activity.player.getTrack(0), this.val$position))
    {
      RhythmPlayer.sendEvent(this.this$2.this$2.this$1.activity.player.getTrack(0), 1, this.val$position, this.val$position, 150);
      RhythmPlayer.sendEvent(this.this$2.this$2.this$1.activity.player.getTrack(0), 2, this.val$position, this.val$position, 150);
    }
    this.this$2.notifyDataSetChanged();
  }
}

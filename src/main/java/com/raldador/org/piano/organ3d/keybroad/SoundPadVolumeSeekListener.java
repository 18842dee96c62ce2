package com.raldador.org.piano.organ3d.keybroad;

import android.widget.SeekBar;
import android.widget.TextView;

import com.garberex.android.music3.RhythmPlayer;

final class SoundPadVolumeSeekListener
  implements SeekBar.OnSeekBarChangeListener
{
  final SoundPadSettingsAdapter this$2;
  private final int val$position;
  private final TextView val$text2;
  
  SoundPadVolumeSeekListener(SoundPadSettingsAdapter param1, int paramInt, TextView paramTextView)
  {
    this.this$2 = param1;
    this.val$position = paramInt;
    this.val$text2 = paramTextView;
  }
  
  /**
   * Only changes made by the user are applied. Calls from setProgress while the row is built are
   * ignored, so they never write back to the player.
   */
  public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
    if (paramBoolean)
    {
      this.this$2.this$2.this$1.activity.player.setSampleVolume(this.val$position, paramInt);
      this.val$text2.setText(paramInt + "%");
    }
  }
  
  public final void onStartTrackingTouch(SeekBar paramSeekBar) {}
  
  /**
   * Restarting a sound that is playing is left until the drag ends, rather than done on every step
   * of the seek bar.
   */
  public final void onStopTrackingTouch(SeekBar paramSeekBar)
  {
    if (RhythmPlayer.isNoteOn(this.this$2.this$2.this$1.activity.player.getTrack(0), this.val$position))
    {
      RhythmPlayer.sendEvent(this.this$2.this$2.this$1.activity.player.getTrack(0), 1, this.val$position, this.val$position, 150);
      RhythmPlayer.sendEvent(this.this$2.this$2.this$1.activity.player.getTrack(0), 2, this.val$position, this.val$position, 150);
    }
    this.this$2.notifyDataSetChanged();
  }
}

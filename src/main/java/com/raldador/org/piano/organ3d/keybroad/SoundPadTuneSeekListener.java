package com.raldador.org.piano.organ3d.keybroad;

import android.widget.SeekBar;
import android.widget.TextView;

import com.garberex.android.music3.RhythmPlayer;

final class SoundPadTuneSeekListener
  implements SeekBar.OnSeekBarChangeListener
{
  final SoundPadSettingsAdapter this$2;
  private final int val$position;
  private final TextView val$text2;
  
  SoundPadTuneSeekListener(SoundPadSettingsAdapter param1, int paramInt, TextView paramTextView)
  {
    this.this$2 = param1;
    this.val$position = paramInt;
    this.val$text2 = paramTextView;
  }
  
  /**
   * Seek range 0..1000 maps to tune -500..+500. For example, progress 620 gives tune 120.
   */
  public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
    if (paramBoolean)
    {
      this.this$2.this$2.this$1.activity.player.setSampleTuning(this.val$position, paramInt - 500);
      this.val$text2.setText(Integer.toString(paramInt - 500));
    }
  }
  
  public final void onStartTrackingTouch(SeekBar paramSeekBar) {}
  
  /**
   * The sound is retriggered once, when the drag ends.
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

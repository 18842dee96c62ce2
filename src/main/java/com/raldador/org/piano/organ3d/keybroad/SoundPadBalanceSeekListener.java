package com.raldador.org.piano.organ3d.keybroad;

import android.widget.SeekBar;
import android.widget.TextView;

import com.garberex.android.music3.RhythmPlayer;

final class SoundPadBalanceSeekListener
  implements SeekBar.OnSeekBarChangeListener
{
  final SoundPadSettingsAdapter this$2;
  private final int val$position;
  private final TextView val$text2;
  
  SoundPadBalanceSeekListener(SoundPadSettingsAdapter param1, int paramInt, TextView paramTextView)
  {
    this.this$2 = param1;
    this.val$position = paramInt;
    this.val$text2 = paramTextView;
  }
  
  /**
   * Seek range 0..200 maps to balance -100..+100. For example, progress 150 gives balance +50 and
   * label "50/F".
   */
  public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
    if (paramBoolean)
    {
      this.this$2.this$2.this$1.activity.player.setBalance(this.val$position, paramInt - 100);
      // Progress 100 means centred and shows "= ". Below 100 the label shows progress as "F/n".
      if (paramInt == 100) {
        this.val$text2.setText("= ");
      } else if (paramInt > 100) {
        this.val$text2.setText(200 - paramInt + "/F");
      } else {
        this.val$text2.setText("F/" + String.valueOf(paramInt));
      }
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

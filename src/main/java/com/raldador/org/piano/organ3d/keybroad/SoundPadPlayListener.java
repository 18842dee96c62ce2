package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;
import android.widget.ImageButton;

import com.garberex.android.music3.RhythmPlayer;

final class SoundPadPlayListener
  implements View.OnClickListener
{
  final SoundPadsAdapter this$1;
  private final int val$position;
  private final ImageButton val$b3;
  
  SoundPadPlayListener(SoundPadsAdapter param122, int paramInt, ImageButton paramImageButton)
  {
    this.this$1 = param122;
    this.val$position = paramInt;
    this.val$b3 = paramImageButton;
  }
  
  /**
   * Only one sound plays at a time. All 12 sounds (notes 24..35) are stopped first, and the chosen
   * one is started only if it was not already playing.
   */
  public final void onClick(View paramView)
  {
    if (RhythmPlayer.isNoteOn(this.this$1.activity.player.getTrack(0), this.val$position))
    {
      int i = 0;
      while (i < 12)
      {
        RhythmPlayer.sendEvent(this.this$1.activity.player.getTrack(0), 1, i + 24, i + 24, 0);
        i += 1;
      }
      this.val$b3.setImageResource(2130837582);
    }
    else
    {
      int j = 0;
      while (j < 12)
      {
        RhythmPlayer.sendEvent(this.this$1.activity.player.getTrack(0), 1, j + 24, j + 24, 0);
        j += 1;
      }
      RhythmPlayer.sendEvent(this.this$1.activity.player.getTrack(0), 2, this.val$position, this.val$position, 150);
      // Mode 0 keeps the stopped icon even after the note is sent.
      if (this.this$1.activity.player.getSampleNote(this.val$position) != 0) {
        this.val$b3.setImageResource(2130837591);
      }
    }
    this.this$1.notifyDataSetChanged();
    this.this$1.activity.saveState();
  }
}

/*
 * Play/stop button for one sound pad on track 0; after either action it redraws the pad list and
 * saves state.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;
import android.widget.ImageButton;

import com.garberex.android.music3.RhythmPlayer;

final class SoundPadPlayListener
  implements View.OnClickListener
{
  final SoundPadsAdapter padsAdapter;
  private final int padNote;
  private final ImageButton padPlayButton;
  
  SoundPadPlayListener(SoundPadsAdapter padsAdapter, int padNote, ImageButton paramImageButton)
  {
    this.padsAdapter = padsAdapter;
    this.padNote = padNote;
    this.padPlayButton = paramImageButton;
  }
  
  public final void onClick(View clickedView)
  {
    // If this pad is sounding, the click stops every pad note from 24 to 35 and shows the play
    // icon.
    if (RhythmPlayer.isNoteOn(this.padsAdapter.activity.player.getTrack(0), this.padNote))
    {
      int i = 0;
      while (i < 12)
      {
        RhythmPlayer.sendEvent(this.padsAdapter.activity.player.getTrack(0), 1, i + 24, i + 24, 0);
        i += 1;
      }
      this.padPlayButton.setImageResource(R.drawable.ic_play);
    }
    else
    {
      // Otherwise all twelve pads from 24 to 35 are stopped first, so only one pad sounds at a
      // time, and then this pad starts at velocity 150.
      int j = 0;
      while (j < 12)
      {
        RhythmPlayer.sendEvent(this.padsAdapter.activity.player.getTrack(0), 1, j + 24, j + 24, 0);
        j += 1;
      }
      RhythmPlayer.sendEvent(this.padsAdapter.activity.player.getTrack(0), 2, this.padNote, this.padNote, 150);
      // The stop icon is shown only when looping is on (sample note non-zero); with looping off,
      // the button keeps its current icon.
      if (this.padsAdapter.activity.player.getSampleNote(this.padNote) != 0) {
        this.padPlayButton.setImageResource(R.drawable.ic_stop);
      }
    }
    this.padsAdapter.notifyDataSetChanged();
    this.padsAdapter.activity.saveState();
  }
}

/*
 * Resets the tuning of one pad's sample to 0 when its reset button is clicked. If the note is
 * sounding, it re-triggers it so the new tuning takes effect, then redraws the settings list so
 * the tune row shows 0.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

import com.garberex.android.music3.RhythmPlayer;

final class SoundPadTuneResetListener
  implements View.OnClickListener
{
  final SoundPadSettingsAdapter settingsAdapter;
  private final int padNote;
  
  SoundPadTuneResetListener(SoundPadSettingsAdapter param1, int padNote)
  {
    this.settingsAdapter = param1;
    this.padNote = padNote;
  }
  
  public final void onClick(View clickedView)
  {
    this.settingsAdapter.settingsListener.padsAdapter.activity.player.setSampleTuning(this.padNote, 0);
    // Events 1 and then 2 are sent only while the note is on in track 0; the volume and tune
    // listeners use the same pair after every change.
    if (RhythmPlayer.isNoteOn(this.settingsAdapter.settingsListener.padsAdapter.activity.player.getTrack(0), this.padNote))
    {
      RhythmPlayer.sendEvent(this.settingsAdapter.settingsListener.padsAdapter.activity.player.getTrack(0), 1, this.padNote, this.padNote, 150);
      RhythmPlayer.sendEvent(this.settingsAdapter.settingsListener.padsAdapter.activity.player.getTrack(0), 2, this.padNote, this.padNote, 150);
    }
    this.settingsAdapter.notifyDataSetChanged();
  }
}

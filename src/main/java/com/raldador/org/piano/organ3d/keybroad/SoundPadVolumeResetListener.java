/*
 * Sets one pad's sample volume back to 100 when clicked, which the volume slider shows as 100%. It
 * then re-triggers the note if it is on in track 0 and redraws the settings list so the slider and
 * label show the reset value.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

import com.garberex.android.music3.RhythmPlayer;

final class SoundPadVolumeResetListener
  implements View.OnClickListener
{
  final SoundPadSettingsAdapter settingsAdapter;
  private final int padNote;
  
  SoundPadVolumeResetListener(SoundPadSettingsAdapter param1, int padNote)
  {
    this.settingsAdapter = param1;
    this.padNote = padNote;
  }
  
  public final void onClick(View clickedView)
  {
    this.settingsAdapter.settingsListener.padsAdapter.activity.player.setSampleVolume(this.padNote, 100);
    if (RhythmPlayer.isNoteOn(this.settingsAdapter.settingsListener.padsAdapter.activity.player.getTrack(0), this.padNote))
    {
      RhythmPlayer.sendEvent(this.settingsAdapter.settingsListener.padsAdapter.activity.player.getTrack(0), 1, this.padNote, this.padNote, 150);
      RhythmPlayer.sendEvent(this.settingsAdapter.settingsListener.padsAdapter.activity.player.getTrack(0), 2, this.padNote, this.padNote, 150);
    }
    this.settingsAdapter.notifyDataSetChanged();
  }
}

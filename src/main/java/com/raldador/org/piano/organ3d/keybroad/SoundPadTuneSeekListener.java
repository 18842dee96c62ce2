/*
 * Drives the tune slider in a pad's settings dialog. While the user drags, the slider position
 * becomes a signed tuning value that is stored in the player at once and shown in the label. On
 * release, a note that is sounding gets the same event pair as the reset buttons, and then the
 * list is redrawn.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.widget.SeekBar;
import android.widget.TextView;

import com.garberex.android.music3.RhythmPlayer;

final class SoundPadTuneSeekListener
  implements SeekBar.OnSeekBarChangeListener
{
  final SoundPadSettingsAdapter settingsAdapter;
  private final int padNote;
  private final TextView valueLabel;
  
  SoundPadTuneSeekListener(SoundPadSettingsAdapter param1, int padNote, TextView paramTextView)
  {
    this.settingsAdapter = param1;
    this.padNote = padNote;
    this.valueLabel = paramTextView;
  }
  
  public final void onProgressChanged(SeekBar paramSeekBar, int seekProgress, boolean paramBoolean)
  {
    // Only user drags count; a setProgress call made by code comes in with fromUser false and
    // changes nothing.
    if (paramBoolean)
    {
      // The slider is offset by 500, so progress 500 is tuning 0, progress 0 gives -500 and
      // progress 650 gives +150; the reset button's 0 is the slider's middle value.
      this.settingsAdapter.settingsListener.padsAdapter.activity.player.setSampleTuning(this.padNote, seekProgress - 500);
      this.valueLabel.setText(Integer.toString(seekProgress - 500));
    }
  }
  
  public final void onStartTrackingTouch(SeekBar paramSeekBar) {}
  
  public final void onStopTrackingTouch(SeekBar paramSeekBar)
  {
    if (RhythmPlayer.isNoteOn(this.settingsAdapter.settingsListener.padsAdapter.activity.player.getTrack(0), this.padNote))
    {
      RhythmPlayer.sendEvent(this.settingsAdapter.settingsListener.padsAdapter.activity.player.getTrack(0), 1, this.padNote, this.padNote, 150);
      RhythmPlayer.sendEvent(this.settingsAdapter.settingsListener.padsAdapter.activity.player.getTrack(0), 2, this.padNote, this.padNote, 150);
    }
    this.settingsAdapter.notifyDataSetChanged();
  }
}

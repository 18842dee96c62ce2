/*
 * Links the volume slider in a pad's settings dialog to the player. A user drag writes the
 * progress straight through as the sample volume and shows it as a percent; releasing the slider
 * re-triggers a sounding note and redraws the list.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.widget.SeekBar;
import android.widget.TextView;

import com.garberex.android.music3.RhythmPlayer;

final class SoundPadVolumeSeekListener
  implements SeekBar.OnSeekBarChangeListener
{
  final SoundPadSettingsAdapter settingsAdapter;
  private final int padNote;
  private final TextView valueLabel;
  
  SoundPadVolumeSeekListener(SoundPadSettingsAdapter param1, int padNote, TextView paramTextView)
  {
    this.settingsAdapter = param1;
    this.padNote = padNote;
    this.valueLabel = paramTextView;
  }
  
  public final void onProgressChanged(SeekBar paramSeekBar, int seekProgress, boolean paramBoolean)
  {
    if (paramBoolean)
    {
      // No offset here, unlike the tune slider: progress 80 sets volume 80 and the label reads
      // "80%".
      this.settingsAdapter.settingsListener.padsAdapter.activity.player.setSampleVolume(this.padNote, seekProgress);
      this.valueLabel.setText(seekProgress + "%");
    }
  }
  
  public final void onStartTrackingTouch(SeekBar paramSeekBar) {}
  
  /**
   * The re-trigger waits for release, so a sounding note restarts once per drag and not on every
   * progress step.
   */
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

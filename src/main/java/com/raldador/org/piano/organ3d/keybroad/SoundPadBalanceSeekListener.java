/*
 * Seek bar listener for a sound pad's balance. The bar spans 0–200 with 100 as centre. Each user
 * move stores progress − 100 as the balance and relabels the row, and releasing the thumb
 * retriggers a sounding pad and redraws the list.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.widget.SeekBar;
import android.widget.TextView;

import com.garberex.android.music3.RhythmPlayer;

final class SoundPadBalanceSeekListener
  implements SeekBar.OnSeekBarChangeListener
{
  final SoundPadSettingsAdapter settingsAdapter;
  private final int padNote;
  private final TextView valueLabel;
  
  SoundPadBalanceSeekListener(SoundPadSettingsAdapter param1, int padNote, TextView paramTextView)
  {
    this.settingsAdapter = param1;
    this.padNote = padNote;
    this.valueLabel = paramTextView;
  }
  
  public final void onProgressChanged(SeekBar paramSeekBar, int seekProgress, boolean paramBoolean)
  {
    // fromUser is false for setProgress calls made when rows are drawn, so only drags change the
    // stored balance.
    if (paramBoolean)
    {
      this.settingsAdapter.settingsListener.padsAdapter.activity.player.setBalance(this.padNote, seekProgress - 100);
      if (seekProgress == 100) {
        this.valueLabel.setText("= ");
      } else if (seekProgress > 100) {
        // Example: progress 150 (balance 50) shows 50/F, progress 40 (balance −60) shows F/40, and
        // 100 shows "= ".
        this.valueLabel.setText(200 - seekProgress + "/F");
      } else {
        this.valueLabel.setText("F/" + String.valueOf(seekProgress));
      }
    }
  }
  
  public final void onStartTrackingTouch(SeekBar paramSeekBar) {}
  
  public final void onStopTrackingTouch(SeekBar paramSeekBar)
  {
    // The pad is retriggered once when the drag ends, not on every step of the drag.
    if (RhythmPlayer.isNoteOn(this.settingsAdapter.settingsListener.padsAdapter.activity.player.getTrack(0), this.padNote))
    {
      RhythmPlayer.sendEvent(this.settingsAdapter.settingsListener.padsAdapter.activity.player.getTrack(0), 1, this.padNote, this.padNote, 150);
      RhythmPlayer.sendEvent(this.settingsAdapter.settingsListener.padsAdapter.activity.player.getTrack(0), 2, this.padNote, this.padNote, 150);
    }
    this.settingsAdapter.notifyDataSetChanged();
  }
}

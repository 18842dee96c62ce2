/*
 * Seek bar listener for row 2. It writes the user's drag into the tone setting of the channel
 * chosen by the first item's prefix and updates the value label as the bar moves. The full list
 * rebind waits until the drag ends.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;

final class MixerToneSeekListener
  implements SeekBar.OnSeekBarChangeListener
{
  final MixerRowAdapter adapter;
  private final ArrayList items;
  private final TextView valueText;

  MixerToneSeekListener(MixerRowAdapter rowAdapter, ArrayList paramArrayList, TextView paramTextView)
  {
    this.adapter = rowAdapter;
    this.items = paramArrayList;
    this.valueText = paramTextView;
  }
  
  /**
   * Row 2 undoes the shift the bound row applied: keyboard bass -250..250, microphone treble as is,
   * style reverb -4..4.
   */
  public final void onProgressChanged(SeekBar paramSeekBar, int seekProgress, boolean paramBoolean)
  {
    // Progress set by code, such as the setProgress in getView, is ignored.
    if (paramBoolean)
    {
      if (((String)this.items.get(0)).startsWith("Ma"))
      {
        // Example: progress 300 stores bass 50 and shows "50".
        this.adapter.activity.player.mixerMain.bass = (seekProgress - 250);
        this.valueText.setText(Integer.toString(seekProgress - 250));
      }
      else if (((String)this.items.get(0)).startsWith("Mi"))
      {
        this.adapter.activity.player.mixerPart.treble = seekProgress;
        this.valueText.setText(Integer.toString(seekProgress));
      }
      else
      {
        // Example: progress 2 stores reverb -2, and progress 8 stores 4.
        this.adapter.activity.player.mixerFill.reverb = (seekProgress - 4);
        this.valueText.setText(Integer.toString(seekProgress - 4));
      }
    }
  }
  
  public final void onStartTrackingTouch(SeekBar paramSeekBar) {}
  
  public final void onStopTrackingTouch(SeekBar paramSeekBar)
  {
    // The list is rebound once, at touch release, so getView shows the offset value again.
    this.adapter.notifyDataSetChanged();
  }
}

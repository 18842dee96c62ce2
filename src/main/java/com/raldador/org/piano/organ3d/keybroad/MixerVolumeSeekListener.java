/*
 * Seek bar listener for row 0. It copies the dragged progress straight into the volume of the
 * chosen channel. The only range limit is the bar maximum set in getView: 200, or 100 for the
 * microphone.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;

final class MixerVolumeSeekListener
  implements SeekBar.OnSeekBarChangeListener
{
  final MixerRowAdapter adapter;
  private final ArrayList items;
  private final TextView valueText;

  MixerVolumeSeekListener(MixerRowAdapter rowAdapter, ArrayList paramArrayList, TextView paramTextView)
  {
    this.adapter = rowAdapter;
    this.items = paramArrayList;
    this.valueText = paramTextView;
  }
  
  /**
   * Only user drags change the shown channel's volume; setProgress while the row is bound does not.
   */
  public final void onProgressChanged(SeekBar paramSeekBar, int seekProgress, boolean paramBoolean)
  {
    // Only user drags pass this check. The setProgress calls made while binding report false.
    if (paramBoolean)
    {
      if (((String)this.items.get(0)).startsWith("Ma")) {
        this.adapter.activity.player.mixerMain.volume = seekProgress;
      } else if (((String)this.items.get(0)).startsWith("Mi")) {
        this.adapter.activity.player.mixerPart.volume = seekProgress;
      } else {
        this.adapter.activity.player.mixerFill.volume = seekProgress;
      }
      // The label updates during the drag; for example, progress 75 shows "75%".
      this.valueText.setText(new StringBuilder(String.valueOf(seekProgress)).append("%").toString());
    }
  }
  
  public final void onStartTrackingTouch(SeekBar paramSeekBar) {}
  
  public final void onStopTrackingTouch(SeekBar paramSeekBar)
  {
    // The list is rebound once, when the touch is released, instead of on every progress step.
    this.adapter.notifyDataSetChanged();
  }
}

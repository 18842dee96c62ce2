/*
 * Seek bar listener for row 1. While the user drags, it writes the balance of the channel chosen
 * by the first item's prefix and redraws the value label itself. The full list rebind waits until
 * the touch is released.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;

final class MixerBalanceSeekListener
  implements SeekBar.OnSeekBarChangeListener
{
  final MixerRowAdapter adapter;
  private final ArrayList items;
  private final TextView valueText;

  MixerBalanceSeekListener(MixerRowAdapter rowAdapter, ArrayList paramArrayList, TextView paramTextView)
  {
    this.adapter = rowAdapter;
    this.items = paramArrayList;
    this.valueText = paramTextView;
  }
  
  /**
   * The 0..200 bar maps to balance -100..100; the label follows the same rules as the bound row.
   */
  public final void onProgressChanged(SeekBar paramSeekBar, int seekProgress, boolean paramBoolean)
  {
    // paramBoolean is the fromUser flag. The setProgress calls in getView report false, so
    // rebinding a row never writes back into the mixer.
    if (paramBoolean)
    {
      if (((String)this.items.get(0)).startsWith("Ma")) {
        // Example: progress 130 stores balance 30, and progress 0 stores -100.
        this.adapter.activity.player.mixerMain.balance = (seekProgress - 100);
      } else if (((String)this.items.get(0)).startsWith("Mi")) {
        this.adapter.activity.player.mixerPart.balance = (seekProgress - 100);
      } else {
        this.adapter.activity.player.mixerFill.balance = (seekProgress - 100);
      }
      // These label rules must stay the same as the ones in getView, or the text would change when
      // the drag ends and the row is rebound.
      if (seekProgress == 100) {
        this.valueText.setText("= ");
      } else if (seekProgress > 100) {
        // Example: progress 130 shows "70/F", and progress 60 falls to the else branch and shows
        // "F/60".
        this.valueText.setText(new StringBuilder(String.valueOf(200 - seekProgress)).append("/F").toString());
      } else {
        this.valueText.setText("F/" + seekProgress);
      }
    }
  }
  
  public final void onStartTrackingTouch(SeekBar paramSeekBar) {}
  
  public final void onStopTrackingTouch(SeekBar paramSeekBar)
  {
    // The list is rebound once, when the touch is released, not on every progress step.
    this.adapter.notifyDataSetChanged();
  }
}

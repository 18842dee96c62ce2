/*
 * Click handler for row 2's default button. Depending on the first item's prefix, it zeroes
 * mixerMain.bass, mixerPart.treble or mixerFill.reverb, then rebinds the rows.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

import java.util.ArrayList;

final class MixerToneResetListener
  implements View.OnClickListener
{
  final MixerRowAdapter adapter;
  private final ArrayList items;

  MixerToneResetListener(MixerRowAdapter rowAdapter, ArrayList paramArrayList)
  {
    this.adapter = rowAdapter;
    this.items = paramArrayList;
  }
  
  /**
   * Default button of row 2: keyboard bass, microphone gain and style octave all go back to 0.
   */
  public final void onClick(View clickedView)
  {
    if (((String)this.items.get(0)).startsWith("Ma")) {
      this.adapter.activity.player.mixerMain.bass = 0;
    } else if (((String)this.items.get(0)).startsWith("Mi")) {
      this.adapter.activity.player.mixerPart.treble = 0;
    } else {
      this.adapter.activity.player.mixerFill.reverb = 0;
    }
    // After the rebind, each bar sits at its offset point: 250 for bass, 0 for treble and 4 for
    // reverb.
    this.adapter.notifyDataSetChanged();
  }
}

/*
 * Writes straight into the player's mixer object chosen by the first item's prefix. The adapter
 * then rebinds, and the bar and its "100%" label follow the stored value.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

import java.util.ArrayList;

final class MixerVolumeResetListener
  implements View.OnClickListener
{
  final MixerRowAdapter adapter;
  private final ArrayList items;

  MixerVolumeResetListener(MixerRowAdapter rowAdapter, ArrayList paramArrayList)
  {
    this.adapter = rowAdapter;
    this.items = paramArrayList;
  }
  
  /**
   * Default button of row 0: sets the shown channel's volume back to 100 percent.
   */
  public final void onClick(View clickedView)
  {
    if (((String)this.items.get(0)).startsWith("Ma")) {
      this.adapter.activity.player.mixerMain.volume = 100;
    } else if (((String)this.items.get(0)).startsWith("Mi")) {
      this.adapter.activity.player.mixerPart.volume = 100;
    } else {
      this.adapter.activity.player.mixerFill.volume = 100;
    }
    // For the microphone, 100 is also the bar's maximum, so its bar ends up full. For the other
    // two channels, 100 sits halfway on 0..200.
    this.adapter.notifyDataSetChanged();
  }
}

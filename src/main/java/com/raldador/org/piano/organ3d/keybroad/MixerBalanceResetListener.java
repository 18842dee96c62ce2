/*
 * Handles a click on a channel's balance default button. It writes 0 into the balance of the mixer
 * chosen by the first item's prefix, then asks the adapter to rebind its rows so the view follows
 * the stored value.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

import java.util.ArrayList;

final class MixerBalanceResetListener
  implements View.OnClickListener
{
  final MixerRowAdapter adapter;
  private final ArrayList items;

  MixerBalanceResetListener(MixerRowAdapter rowAdapter, ArrayList paramArrayList)
  {
    this.adapter = rowAdapter;
    this.items = paramArrayList;
  }
  
  /**
   * Default button of row 1: centres the shown channel's balance.
   */
  public final void onClick(View clickedView)
  {
    if (((String)this.items.get(0)).startsWith("Ma")) {
      this.adapter.activity.player.mixerMain.balance = 0;
    } else if (((String)this.items.get(0)).startsWith("Mi")) {
      this.adapter.activity.player.mixerPart.balance = 0;
    } else {
      this.adapter.activity.player.mixerFill.balance = 0;
    }
    // The rebind runs MixerRowAdapter.getView again, which sets the bar to 0 + 100 = 100 and shows
    // "= ".
    this.adapter.notifyDataSetChanged();
  }
}

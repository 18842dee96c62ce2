/*
 * Sets this row's tuning value to 0.5, copies it twelve places on when it sits in the first twelve
 * entries, and sends the array to the player for the channel, and to channel 0 too when applyToAll
 * is set.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

final class TuningHalfSharpListener
  implements View.OnClickListener
{
  final TuningTableAdapter outer;
  private final double[] values;
  private final int index;
  private final int channel;
  private final boolean applyToAll;

  TuningHalfSharpListener(TuningTableAdapter outer, double[] values, int index, int channel, boolean applyToAll)
  {
    this.outer = outer;
    this.values = values;
    this.index = index;
    this.channel = channel;
    this.applyToAll = applyToAll;
  }
  
  @Override
  public final void onClick(View view)
  {
    values[index] = 0.5D;
    if (this.index < 12) {
      values[(index + 12)] = values[index];
    }
    outer.activity.player.setTuningTable(channel, values);
    if (applyToAll) {
      outer.activity.player.setTuningTable(0, values);
    }
    // Rebinding makes the table show "+50" and highlight the half-sharp button.
    outer.notifyDataSetChanged();
  }
}

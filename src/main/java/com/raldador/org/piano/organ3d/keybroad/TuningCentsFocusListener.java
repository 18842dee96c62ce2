/*
 * On every focus change of a tuning row's text field, whether focus is gained or lost, parses the
 * typed number, stores it divided by 100 in the shared values array and pushes the whole array to
 * the player.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;
import android.widget.EditText;

final class TuningCentsFocusListener
  implements View.OnFocusChangeListener
{
  final TuningTableAdapter outer;
  private final double[] values;
  private final int index;
  private final EditText editText;
  private final int channel;
  private final boolean applyToAll;

  TuningCentsFocusListener(TuningTableAdapter outer, double[] values, int index, EditText editText, int channel, boolean applyToAll)
  {
    this.outer = outer;
    this.values = values;
    this.index = index;
    this.editText = editText;
    this.channel = channel;
    this.applyToAll = applyToAll;
  }
  
  @Override
  public final void onFocusChange(View view, boolean hasFocus)
  {
    try
    {
      // A plus sign becomes a space and is trimmed off, so "+25" stores 0.25; empty or non-numeric
      // text lands in the catch and stores 0.
      values[index] = (Integer.valueOf(editText.getText().toString().replace('+', ' ').trim()).intValue() / 100.0F);
    }
    catch (Exception e)
    {
      values[index] = 0.0D;
    }
    // Clamped to -1..1, so "-150" ends up as -1.0.
    if (values[index] < -1.0D) {
      values[index] = -1.0D;
    }
    if (values[index] > 1.0D) {
      values[index] = 1.0D;
    }
    // Entries 0 to 11 are copied to 12 to 23, so editing the first section also sets the matching
    // entry of the second.
    if (index < 12) {
      values[(index + 12)] = values[index];
    }
    outer.activity.player.setTuningTable(channel, values);
    if (applyToAll) {
      outer.activity.player.setTuningTable(0, values);
    }
  }
}

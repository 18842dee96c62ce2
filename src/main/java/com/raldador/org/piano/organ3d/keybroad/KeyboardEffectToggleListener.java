package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;
import android.widget.CheckBox;

final class KeyboardEffectToggleListener
  implements View.OnClickListener
{
  final MixerRowAdapter adapter;
  private final int position;
  private final CheckBox checkBox;

  KeyboardEffectToggleListener(MixerRowAdapter rowAdapter, int effectPosition, CheckBox rowCheckBox)
  {
    this.adapter = rowAdapter;
    this.position = effectPosition;
    this.checkBox = rowCheckBox;
  }
  
  /**
   * Stores the checkbox state for this keyboard effect, then redraws the list so rows reflect the new
   * state.
   */
  public final void onClick(View clickedView)
  {
    // The box has already toggled when this runs, so isChecked() gives the new state.
    this.adapter.activity.player.mixerMain.setEffectEnabled(this.position, this.checkBox.isChecked());
    this.adapter.notifyDataSetChanged();
  }
}

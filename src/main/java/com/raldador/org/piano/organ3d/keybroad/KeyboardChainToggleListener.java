package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;
import android.widget.CheckBox;

final class KeyboardChainToggleListener
  implements View.OnClickListener
{
  final MixerRowAdapter adapter;
  private final CheckBox checkBox;

  KeyboardChainToggleListener(MixerRowAdapter rowAdapter, CheckBox rowCheckBox)
  {
    this.adapter = rowAdapter;
    this.checkBox = rowCheckBox;
  }
  
  /**
   * Header checkbox: switches the whole keyboard effect chain on or off and rebuilds its list of
   * running effects.
   */
  public final void onClick(View clickedView)
  {
    this.adapter.activity.player.mixerMain.active = this.checkBox.isChecked();
    // rebuildActive must run after the flag changes, so the list of running effects matches the
    // new state.
    this.adapter.activity.player.mixerMain.rebuildActive();
    this.adapter.notifyDataSetChanged();
  }
}

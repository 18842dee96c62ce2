/*
 * Opens the editor for one keyboard effect from its row, passing position straight to
 * showEffectEditor as the effect index.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

final class KeyboardEffectEditListener
  implements View.OnClickListener
{
  final MixerRowAdapter adapter;
  private final int position;

  KeyboardEffectEditListener(MixerRowAdapter rowAdapter, int effectPosition)
  {
    this.adapter = rowAdapter;
    this.position = effectPosition;
  }
  
  public final void onClick(View clickedView)
  {
    this.adapter.activity.player.mixerMain.showEffectEditor(this.position, this.adapter.activity);
  }
}

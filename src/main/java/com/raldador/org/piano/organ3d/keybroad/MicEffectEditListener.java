/*
 * Opens the mixer part's editor for the microphone effect at the stored chain index, passing the
 * activity, when the row's button is clicked.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

final class MicEffectEditListener
  implements View.OnClickListener
{
  final MixerRowAdapter adapter;
  private final int position;

  MicEffectEditListener(MixerRowAdapter rowAdapter, int effectPosition)
  {
    this.adapter = rowAdapter;
    this.position = effectPosition;
  }
  
  public final void onClick(View clickedView)
  {
    this.adapter.activity.player.mixerPart.showEffectEditor(this.position, this.adapter.activity);
  }
}

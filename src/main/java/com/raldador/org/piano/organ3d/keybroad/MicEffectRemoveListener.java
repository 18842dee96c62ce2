package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

final class MicEffectRemoveListener
  implements View.OnClickListener
{
  final MixerRowAdapter adapter;
  private final int position;

  MicEffectRemoveListener(MixerRowAdapter rowAdapter, int effectPosition)
  {
    this.adapter = rowAdapter;
    this.position = effectPosition;
  }
  
  /**
   * Removes the mic effect by index, then drops the row at the same place (rows 0-3 come first),
   * so rows and chain stay in step when names repeat.
   */
  public final void onClick(View clickedView)
  {
    this.adapter.activity.player.mixerPart.removeEffect(this.position);
    // Row index is chain index plus 4. For example, effect 0 is row 4, after three setting rows
    // and the header.
    this.adapter.items.remove(this.position + 4);
    this.adapter.notifyDataSetChanged();
  }
}

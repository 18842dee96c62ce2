package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

final class MainActivity$92$7
  implements View.OnClickListener
{
  final MainActivity$92 adapter;
  private final int position;

  MainActivity$92$7(MainActivity$92 paramAdapter, int paramInt)
  {
    this.adapter = paramAdapter;
    this.position = paramInt;
  }
  
  /**
   * Opens the editor for the microphone channel's effect at this position, counted after the four
   * fixed rows.
   */
  public final void onClick(View paramView)
  {
    this.adapter.activity.player.mixerPart.showEffectEditor(this.position, this.adapter.activity);
  }
}

package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

final class MainActivity$92$6
  implements View.OnClickListener
{
  final MainActivity$92 adapter;
  private final int position;

  MainActivity$92$6(MainActivity$92 paramAdapter, int paramInt)
  {
    this.adapter = paramAdapter;
    this.position = paramInt;
  }
  
  /**
   * Removes the mic effect by index, then drops the row at the same place (rows 0-3 come first),
   * so rows and chain stay in step when names repeat.
   */
  public final void onClick(View paramView)
  {
    this.adapter.activity.player.mixerPart.removeEffect(this.position);
    this.adapter.items.remove(this.position + 4);
    this.adapter.notifyDataSetChanged();
  }
}

package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

final class MainActivity$92$9
  implements View.OnClickListener
{
  final MainActivity$92 adapter;
  private final int position;

  MainActivity$92$9(MainActivity$92 paramAdapter, int paramInt)
  {
    this.adapter = paramAdapter;
    this.position = paramInt;
  }
  
  /**
   * Removes the style effect by index, then drops the row at the same place (rows 0-3 come first),
   * so rows and chain stay in step when names repeat.
   */
  public final void onClick(View paramView)
  {
    this.adapter.activity.player.mixerFill.removeEffect(this.position);
    this.adapter.items.remove(this.position + 4);
    this.adapter.notifyDataSetChanged();
  }
}

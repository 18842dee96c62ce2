/*
 * Click handler that flips the visible flag on one track header and redraws the sections list; the
 * header object itself is changed, not a copy held by the listener.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

import com.garberex.android.music3.TrackHeader;

final class SectionVisibilityListener
  implements View.OnClickListener
{
  final StyleSectionsAdapter outer;
  private final TrackHeader item;

  SectionVisibilityListener(StyleSectionsAdapter outer, TrackHeader item)
  {
    this.outer = outer;
    this.item = item;
  }
  
  @Override
  public final void onClick(View view)
  {
    item.visible = !item.visible;
    outer.notifyDataSetChanged();
  }
}

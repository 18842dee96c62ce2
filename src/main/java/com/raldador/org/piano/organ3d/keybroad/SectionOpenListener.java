/*
 * Click handler that opens soundOpenDialog at this section's index, but only when the activity
 * reports the edit feature as enabled; otherwise the click does nothing.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

final class SectionOpenListener
  implements View.OnClickListener
{
  final StyleSectionsAdapter outer;
  private final int index;

  SectionOpenListener(StyleSectionsAdapter outer, int index)
  {
    this.outer = outer;
    this.index = index;
  }
  
  @Override
  public final void onClick(View view)
  {
    if (outer.activity.isFeatureEnabled(MainActivity.editFeature)) {
      outer.activity.soundOpenDialog.openAtLevel(index);
    }
  }
}

package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

/**
 * Header action that runs only when the edit feature is enabled.
 */
final class MainActivity$117$2
  implements View.OnClickListener
{
  final MainActivity$117 outer;
  private final int index;

  MainActivity$117$2(MainActivity$117 outer, int index)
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

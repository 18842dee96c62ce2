package com.raldador.org.piano.organ3d.keybroad;

import android.content.DialogInterface;

/**
 * Neutral choice in the unsaved-changes dialog: closes without saving, following the same steps as
 * the unmodified path in MainActivity$112.
 */
final class MainActivity$112$2
  implements DialogInterface.OnClickListener
{
  final MainActivity$112 outer;

  MainActivity$112$2(MainActivity$112 outer)
  {
    this.outer = outer;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    if (outer.outer.isFeatureEnabled(MainActivity.editFeature)) {
      outer.outer.player.newFile();
    }
    // Clearing the field after dismissing keeps a later close from acting on a dialog that is
    // already gone.
    if (outer.outer.activeDialog != null)
    {
      outer.outer.activeDialog.cancel();
      outer.outer.activeDialog.dismiss();
      outer.outer.activeDialog = null;
    }
  }
}

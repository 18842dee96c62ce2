package com.raldador.org.piano.organ3d.keybroad;

import android.content.DialogInterface;

/**
 * Neutral choice in the unsaved-changes dialog: closes without saving, following the same steps as
 * the unmodified path in KeyboardTracksCloseListener.
 */
final class KeyboardTracksDiscardListener
  implements DialogInterface.OnClickListener
{
  final KeyboardTracksCloseListener outer;

  KeyboardTracksDiscardListener(KeyboardTracksCloseListener outer)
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

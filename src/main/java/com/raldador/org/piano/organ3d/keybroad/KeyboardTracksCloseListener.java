package com.raldador.org.piano.organ3d.keybroad;

import android.app.AlertDialog;
import android.view.View;

/**
 * Close button listener; asks before discarding a modified song.
 */
final class KeyboardTracksCloseListener
  implements View.OnClickListener
{
  final MainActivity outer;

  KeyboardTracksCloseListener(MainActivity outer)
  {
    this.outer = outer;
  }
  
  @Override
  public final void onClick(View view)
  {
    // unsaved changes: offer to save before closing
    if (outer.player != null && outer.player.modified)
    {
      // The negative button has no listener, so choosing it leaves the song open.
      new AlertDialog.Builder(outer.dialogContext).setMessage(outer.getString(R.string.alert_save)).setPositiveButton(outer.getString(R.string.yes), new KeyboardTracksSaveFirstListener(this)).setNeutralButton(outer.getString(R.string.no), new KeyboardTracksDiscardListener(this)).setNegativeButton(outer.getString(R.string.cancel), null).show();
    }
    else
    {
      if (outer.isFeatureEnabled(MainActivity.editFeature)) {
        outer.player.newFile();
      }
      if (outer.activeDialog != null)
      {
        outer.activeDialog.cancel();
        outer.activeDialog.dismiss();
        outer.activeDialog = null;
      }
    }
  }
}

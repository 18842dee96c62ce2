/*
 * Shows the remove-all confirmation for the sound pad list in the activity's dialog context.
 * Confirming passes the same adapter on to SoundPadsResetConfirmListener, which redraws the list
 * after the reset; the negative button has no listener.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

final class SoundPadsResetListener
  implements View.OnClickListener
{
  final MainActivity hostActivity;
  /**
   * Adapter passed on to the confirm listener; the list is redrawn only after a confirmed reset,
   * never here.
   */
  private final ArrayAdapter padsAdapter;
  
  SoundPadsResetListener(MainActivity hostActivity, ArrayAdapter paramArrayAdapter)
  {
    this.hostActivity = hostActivity;
    this.padsAdapter = paramArrayAdapter;
  }
  
  /**
   * Asks before the sounds are reset; only the positive button resets them, the negative one does
   * nothing.
   */
  public final void onClick(View clickedView)
  {
    new AlertDialog.Builder(this.hostActivity.dialogContext).setTitle(this.hostActivity.getString(R.string.dialog_remove_all)).setMessage(this.hostActivity.getString(R.string.alert)).setPositiveButton(this.hostActivity.getString(R.string.yes), new SoundPadsResetConfirmListener(this, this.padsAdapter)).setNegativeButton(this.hostActivity.getString(R.string.no), null).show();
  }
}

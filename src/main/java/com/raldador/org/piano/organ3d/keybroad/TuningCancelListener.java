/*
 * When the tuning dialog is cancelled, reports it to the activity through onDialogCancelled,
 * always passing true.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.content.DialogInterface;

final class TuningCancelListener
  implements DialogInterface.OnCancelListener
{
  final MainActivity outer;

  TuningCancelListener(MainActivity outer)
  {
    this.outer = outer;
  }
  
  @Override
  public final void onCancel(DialogInterface dialog)
  {
    outer.onDialogCancelled(true);
  }
}

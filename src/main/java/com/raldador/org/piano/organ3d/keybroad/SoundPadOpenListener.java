/*
 * Click handler that opens soundOpenDialog at this pad's row, but only after checkPermissions
 * confirms the activity's required permissions; otherwise nothing opens.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

final class SoundPadOpenListener
  implements View.OnClickListener
{
  final SoundPadsAdapter padsAdapter;
  private final int padRow;
  
  SoundPadOpenListener(SoundPadsAdapter padsAdapter, int padRow)
  {
    this.padsAdapter = padsAdapter;
    this.padRow = padRow;
  }
  
  public final void onClick(View clickedView)
  {
    if (this.padsAdapter.activity.checkPermissions(MainActivity.requiredPermissions)) {
      this.padsAdapter.activity.soundOpenDialog.openAtLevel(this.padRow);
    }
  }
}

/*
 * Opens the activity's file dialog with the save-file title, the tuning folder and the player's
 * file name for this index, passing 4, the index and the tuning colour through unchanged.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

final class TuningSaveListener
  implements View.OnClickListener
{
  final MainActivity outer;
  private final int index;

  TuningSaveListener(MainActivity outer, int index)
  {
    this.outer = outer;
    this.index = index;
  }
  
  @Override
  public final void onClick(View view)
  {
    outer.showFileDialog(outer.getString(R.string.dialog_save_file), outer.tuningFolder, outer.player.tuningFileName(index), 4, index, outer.tuningColor);
  }
}

package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

/**
 * Opens the song file dialog in mode 0 with no preset file name.
 */
final class KeyboardTracksSaveListener
  implements View.OnClickListener
{
  final MainActivity outer;

  KeyboardTracksSaveListener(MainActivity outer)
  {
    this.outer = outer;
  }
  
  @Override
  public final void onClick(View view)
  {
    outer.showFileDialog(outer.getString(R.string.dialog_save_set), outer.songFolder, "", 0, 0, outer.songDialogColor);
  }
}

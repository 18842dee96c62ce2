/*
 * Runs when the user confirms removing all sounds: it stops playback, resets every setting in the
 * "Sound.Instrument" group, redraws the list, restarts playback and saves state. The reset happens
 * between stop and start, so it never runs during playback.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;

final class SoundPadsResetConfirmListener
  implements DialogInterface.OnClickListener
{
  final SoundPadsResetListener padsResetListener;
  private final ArrayAdapter padsAdapter;
  
  SoundPadsResetConfirmListener(SoundPadsResetListener padsResetListener, ArrayAdapter paramArrayAdapter)
  {
    this.padsResetListener = padsResetListener;
    this.padsAdapter = paramArrayAdapter;
  }
  
  /**
   * pressedButton is not checked, because this listener is attached only as the dialog's positive
   * button.
   */
  public final void onClick(DialogInterface paramDialogInterface, int pressedButton)
  {
    this.padsResetListener.hostActivity.player.stopPlayback();
    this.padsResetListener.hostActivity.player.resetGroup("Sound.Instrument");
    this.padsAdapter.notifyDataSetChanged();
    this.padsResetListener.hostActivity.player.startPlayback();
    this.padsResetListener.hostActivity.saveState();
  }
}

package com.raldador.org.piano.organ3d.keybroad;

import android.content.DialogInterface;

/**
 * Runs on dialog cancel. The copy comes before refreshScreen so the refreshed screen already
 * reflects it.
 */
final class MixerCancelListener
  implements DialogInterface.OnCancelListener
{
  final MainActivity activity;

  MixerCancelListener(MainActivity hostActivity)
  {
    this.activity = hostActivity;
  }
  
  /**
   * Cancelling the dialog copies the mic channel's settings into mixerRhythm before refreshing the
   * screen.
   */
  public final void onCancel(DialogInterface paramDialogInterface)
  {
    this.activity.player.mixerRhythm.copySettings(this.activity.player.mixerPart);
    this.activity.refreshScreen();
  }
}

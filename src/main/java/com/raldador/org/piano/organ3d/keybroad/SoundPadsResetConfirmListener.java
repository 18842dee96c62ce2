package com.raldador.org.piano.organ3d.keybroad;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;

final class SoundPadsResetConfirmListener
  implements DialogInterface.OnClickListener
{
  final SoundPadsResetListener this$1;
  private final ArrayAdapter val$adapter;
  
  SoundPadsResetConfirmListener(SoundPadsResetListener param123, ArrayAdapter paramArrayAdapter)
  {
    this.this$1 = param123;
    this.val$adapter = paramArrayAdapter;
  }
  
  /**
   * Resets the "Sound.Instrument" group with playback stopped, then refreshes the list and
   * restarts playback.
   */
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.this$1.this$0.player.stopPlayback();
    this.this$1.this$0.player.resetGroup("Sound.Instrument");
    this.val$adapter.notifyDataSetChanged();
    this.this$1.this$0.player.startPlayback();
    this.this$1.this$0.saveState();
  }
}

package com.raldador.org.piano.organ3d.keybroad;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.garberex.android.audio3.EffectChain;
import com.garberex.android.music3.RhythmPlayer;
import com.garberex.android.music3.TrackList;

/**
 * Item handler for the seven-entry menu that opens from a track row's menu button; which is the
 * position of the chosen item.
 */
final class KeyboardTrackMenuListener
  implements DialogInterface.OnClickListener
{
  final KeyboardTrackMenuButtonListener outer;
  private final int index;
  private final TextView view;

  KeyboardTrackMenuListener(KeyboardTrackMenuButtonListener outer, int index, TextView view)
  {
    this.outer = outer;
    this.index = index;
    this.view = view;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // The track is looked up before the switch, so every choice pays for the lookup even though
    // only cases 2, 5 and 6 use it.
    TrackList track = outer.outer.activity.player.findTrack(0, outer.outer.activity.trackNames[index]);
    switch (which)
    {
    case 0: 
      outer.outer.activity.showInstrumentList(index);
      return;
    case 1: 
      // Editing is gated on the edit feature; with it off the choice does nothing.
      if (outer.outer.activity.isFeatureEnabled(MainActivity.editFeature)) {
        outer.outer.activity.instrumentChooser.openAtLevel(index);
      }
      return;
    case 2: 
      // Mode 6 passes the track's own trackIndex, while case 5 with mode 8 passes the row index,
      // so the two file dialogs receive different kinds of index.
      outer.outer.activity.showFileDialog(outer.outer.activity.getString(R.string.dialog_save_file), outer.outer.activity.trackFolder, outer.outer.activity.player.trackFileName(track.trackIndex), 6, track.trackIndex, outer.outer.activity.trackDialogColor);
      return;
    case 3: 
      // Confirmation dialog; only the positive button goes on, to the handler given the row index,
      // and the negative button just closes.
      new AlertDialog.Builder(outer.outer.activity.dialogContext).setTitle(outer.outer.activity.getString(R.string.dialog_remove_all)).setMessage(outer.outer.activity.getString(R.string.alert)).setPositiveButton(outer.outer.activity.getString(R.string.yes), new KeyboardTrackClearListener(this, index)).setNegativeButton(outer.outer.activity.getString(R.string.no), null).show();
      return;
    case 4: 
      outer.outer.activity.loadTrackFile(index);
      return;
    case 5: 
      outer.outer.activity.showFileDialog(outer.outer.activity.getString(R.string.dialog_save_file), outer.outer.activity.songFolder, outer.outer.activity.player.trackFileName(track.trackIndex), 8, index, outer.outer.activity.trackDialogColor);
      return;
    case 6: 
      MainActivity activity = outer.outer.activity;
      // The row's displayed text is used as the settings title, so it reflects whatever the row
      // shows at click time.
      String name = view.getText().toString();
      EffectChain chain = RhythmPlayer.trackMixer(track);
      activity.showTrackSettings(name, track, chain, RhythmPlayer.getTrackVibratos(track));
      return;
    default: 
      return;
    }
  }
}

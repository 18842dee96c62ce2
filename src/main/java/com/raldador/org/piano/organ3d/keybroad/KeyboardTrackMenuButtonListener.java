package com.raldador.org.piano.organ3d.keybroad;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

/**
 * Click listener on a track row's menu button that builds the item list handled by
 * KeyboardTrackMenuListener.
 */
final class KeyboardTrackMenuButtonListener
  implements View.OnClickListener
{
  final KeyboardTracksAdapter outer;
  private final TextView view;
  private final int index;

  KeyboardTrackMenuButtonListener(KeyboardTracksAdapter outer, TextView view, int index)
  {
    this.outer = outer;
    this.view = view;
    this.index = index;
  }
  
  @Override
  public final void onClick(View clicked)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(outer.activity.dialogContext);
    // The order of these seven strings fixes the which values 0 to 6 in KeyboardTrackMenuListener;
    // reordering them changes which action each item runs.
    builder.setItems(new String[] { outer.activity.getString(R.string.dialog_instrument_list), outer.activity.getString(R.string.dialog_instrument_load), outer.activity.getString(R.string.dialog_instrument_save), outer.activity.getString(R.string.dialog_track_clear), outer.activity.getString(R.string.dialog_track_load), outer.activity.getString(R.string.dialog_track_save), outer.activity.getString(R.string.dialog_options) }, new KeyboardTrackMenuListener(this, index, view));
    // The dialog is shown by the activity helper, not here; the builder is only configured.
    MainActivity.showTitledDialog(outer.activity, view.getText().toString(), outer.activity.trackDialogColor, builder, 0);
  }
}

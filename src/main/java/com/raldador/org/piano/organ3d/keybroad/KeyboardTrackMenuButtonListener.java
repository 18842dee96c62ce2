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
    builder.setItems(new String[] { outer.activity.getString(2131296430), outer.activity.getString(2131296431), outer.activity.getString(2131296432), outer.activity.getString(2131296434), outer.activity.getString(2131296435), outer.activity.getString(2131296436), outer.activity.getString(2131296418) }, new KeyboardTrackMenuListener(this, index, view));
    // The dialog is shown by the activity helper, not here; the builder is only configured.
    MainActivity.showTitledDialog(outer.activity, view.getText().toString(), outer.activity.trackDialogColor, builder, 0);
  }
}

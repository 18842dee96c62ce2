/*
 * Handles a click on the remove-all button by asking for confirmation first. It builds and shows a
 * yes/no dialog on the activity's dialogContext. The positive button gets a
 * MixerRemoveAllConfirmListener that carries this listener and all of its fields, and that
 * listener does the work. The negative button has no listener, so it only closes the dialog.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;

import java.util.ArrayList;

final class MixerRemoveAllListener
  implements View.OnClickListener
{
  /**
   * This field is package-visible because MixerRemoveAllConfirmListener reaches the activity
   * through its parent.
   */
  final MainActivity activity;
  private final ArrayList items;
  private final ImageButton masterButton;
  private final ImageButton micButton;
  private final ImageButton styleButton;
  private final ArrayAdapter adapter;

  MixerRemoveAllListener(MainActivity hostActivity, ArrayList paramArrayList, ImageButton masterTab, ImageButton micTab, ImageButton styleTab, ArrayAdapter paramArrayAdapter)
  {
    this.activity = hostActivity;
    this.items = paramArrayList;
    this.masterButton = masterTab;
    this.micButton = micTab;
    this.styleButton = styleTab;
    this.adapter = paramArrayAdapter;
  }
  
  public final void onClick(View clickedView)
  {
    // Every text comes from string resources. Nothing in the mixer changes unless yes is pressed.
    new AlertDialog.Builder(this.activity.dialogContext).setTitle(this.activity.getString(R.string.dialog_remove_all)).setMessage(this.activity.getString(R.string.alert)).setPositiveButton(this.activity.getString(R.string.yes), new MixerRemoveAllConfirmListener(this, this.items, this.masterButton, this.micButton, this.styleButton, this.adapter)).setNegativeButton(this.activity.getString(R.string.no), null).show();
  }
}

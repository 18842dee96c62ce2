/*
 * Runs the item chosen from the style list menu. Choices 0 and 1 open the style loader or the
 * import dialog, but only if the required permissions check passes. Choice 2 adds a new rhythm
 * part with a clock-based name, rebuilds the style name list, scrolls to the new entry, clears the
 * selection and saves state. Choice 3 asks for confirmation before StylesRemoveOthersListener
 * deletes the other styles.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

final class StylesMenuListener
  implements DialogInterface.OnClickListener
{
  final StylesMenuButtonListener menuButtonListener;
  private final ArrayList styleNames;
  private final ArrayAdapter styleAdapter;
  
  StylesMenuListener(StylesMenuButtonListener menuButtonListener, ArrayList paramArrayList, ArrayAdapter paramArrayAdapter)
  {
    this.menuButtonListener = menuButtonListener;
    this.styleNames = paramArrayList;
    this.styleAdapter = paramArrayAdapter;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int menuChoice)
  {
    switch (menuChoice)
    {
    case 0:
      // If checkPermissions returns false, this choice does nothing further here.
      if (this.menuButtonListener.hostActivity.checkPermissions(MainActivity.requiredPermissions)) {
        this.menuButtonListener.hostActivity.styleLoader.open();
      }
      break;
    case 1:
      if (this.menuButtonListener.hostActivity.checkPermissions(MainActivity.requiredPermissions)) {
        this.menuButtonListener.hostActivity.styleImportDialog.open();
      }
      break;
    case 2:
    {
      // Playback is stopped before the part list changes and restarted afterward, in both cases
      // only while audio is running.
      if (this.menuButtonListener.hostActivity.audioStarted) {
        this.menuButtonListener.hostActivity.player.stopPlayback();
      }
      // The name is S followed by the millisecond clock, and the value addRhythm returns is turned
      // into a list position j for scrolling.
      int j = this.menuButtonListener.hostActivity.getListPosition(this.menuButtonListener.hostActivity.player.addRhythm("S" + System.currentTimeMillis()));
      this.styleNames.clear();
      // Starts at 1, so part 0 is never listed, and only parts of kind 0 become names.
      for (int i = 1; i < this.menuButtonListener.hostActivity.player.getPartCount(); i++)
      {
        if (this.menuButtonListener.hostActivity.player.getPart(i).kind == 0) {
          this.styleNames.add(this.menuButtonListener.hostActivity.player.getPart(i).name);
        }
      }
      this.styleAdapter.notifyDataSetChanged();
      // stylesDialog must not be null here, since its list view is used to scroll to row j.
      this.menuButtonListener.hostActivity.stylesDialog.getListView().setSelection(j);
      // selectStyle(-1) runs after the list is rebuilt and before playback restarts.
      this.menuButtonListener.hostActivity.selectStyle(-1);
      if (this.menuButtonListener.hostActivity.audioStarted) {
        this.menuButtonListener.hostActivity.player.startPlayback();
      }
      this.menuButtonListener.hostActivity.saveState();
      this.menuButtonListener.hostActivity.refreshScreen();
      break;
    }
    case 3:
      // Removal waits for Yes, while No has no listener and just closes the alert.
      new AlertDialog.Builder(this.menuButtonListener.hostActivity.dialogContext).setTitle(this.menuButtonListener.hostActivity.getString(R.string.dialog_remove_all)).setMessage(this.menuButtonListener.hostActivity.getString(R.string.alert)).setPositiveButton(this.menuButtonListener.hostActivity.getString(R.string.yes), new StylesRemoveOthersListener(this, this.styleNames, this.styleAdapter)).setNegativeButton(this.menuButtonListener.hostActivity.getString(R.string.no), null).show();
      break;
    default:
      break;
    }
  }
}

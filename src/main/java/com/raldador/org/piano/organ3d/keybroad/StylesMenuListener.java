package com.raldador.org.piano.organ3d.keybroad;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

final class StylesMenuListener
  implements DialogInterface.OnClickListener
{
  final StylesMenuButtonListener this$1;
  private final ArrayList val$list;
  private final ArrayAdapter val$adapter;
  
  StylesMenuListener(StylesMenuButtonListener param121, ArrayList paramArrayList, ArrayAdapter paramArrayAdapter)
  {
    this.this$1 = param121;
    this.val$list = paramArrayList;
    this.val$adapter = paramArrayAdapter;
  }
  
  /**
   * Menu item index picks the action: 0 opens a style file, 1 imports one, 2 adds a new empty
   * style, 3 asks for confirmation first. Other indexes do nothing.
   */
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    switch (paramInt)
    {
    case 0:
      if (this.this$1.this$0.checkPermissions(MainActivity.requiredPermissions)) {
        this.this$1.this$0.styleLoader.open();
      }
      break;
    case 1:
      if (this.this$1.this$0.checkPermissions(MainActivity.requiredPermissions)) {
        this.this$1.this$0.styleImportDialog.open();
      }
      break;
    case 2:
    {
      // Playback is halted while the part list changes and restarted afterwards, so the player
      // never runs over a part that is still being added.
      if (this.this$1.this$0.audioStarted) {
        this.this$1.this$0.player.stopPlayback();
      }
      // The new part name is "S" plus the current time in milliseconds, for example
      // "S1700000000000", so two quick additions still get different names.
      int j = this.this$1.this$0.getListPosition(this.this$1.this$0.player.addRhythm("S" + System.currentTimeMillis()));
      this.val$list.clear();
      // The list is rebuilt from index 1, so part 0 is never listed. Only parts whose kind is 0
      // are shown.
      for (int i = 1; i < this.this$1.this$0.player.getPartCount(); i++)
      {
        if (this.this$1.this$0.player.getPart(i).kind == 0) {
          this.val$list.add(this.this$1.this$0.player.getPart(i).name);
        }
      }
      this.val$adapter.notifyDataSetChanged();
      // The selection uses the list position computed before the rebuild, so it assumes the
      // rebuilt list keeps the same order.
      this.this$1.this$0.stylesDialog.getListView().setSelection(j);
      this.this$1.this$0.selectStyle(-1);
      if (this.this$1.this$0.audioStarted) {
        this.this$1.this$0.player.startPlayback();
      }
      this.this$1.this$0.saveState();
      this.this$1.this$0.refreshScreen();
      break;
    }
    case 3:
      new AlertDialog.Builder(this.this$1.this$0.dialogContext).setTitle(this.this$1.this$0.getString(2131296491)).setMessage(this.this$1.this$0.getString(2131296540)).setPositiveButton(this.this$1.this$0.getString(2131296272), new StylesRemoveOthersListener(this, this.val$list, this.val$adapter)).setNegativeButton(this.this$1.this$0.getString(2131296273), null).show();
      break;
    default:
      break;
    }
  }
}

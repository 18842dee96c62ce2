/*
 * Opens the style list's main menu. A click builds four items from the load, convert, create and
 * remove-all strings and hands the choice to a StylesMenuListener that shares this listener's
 * style name list and adapter. The dialog is titled with the styles string and uses the style list
 * colour.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

final class StylesMenuButtonListener
  implements View.OnClickListener
{
  final MainActivity hostActivity;
  private final ArrayList styleNames;
  private final ArrayAdapter styleAdapter;
  
  StylesMenuButtonListener(MainActivity hostActivity, ArrayList paramArrayList, ArrayAdapter paramArrayAdapter)
  {
    this.hostActivity = hostActivity;
    this.styleNames = paramArrayList;
    this.styleAdapter = paramArrayAdapter;
  }
  
  public final void onClick(View clickedView)
  {
    AlertDialog.Builder menuBuilder = new AlertDialog.Builder(this.hostActivity.dialogContext);
    // Each item's index is the choice number that StylesMenuListener switches on, so the order
    // must match there.
    String[] items = new String[4];
    items[0] = this.hostActivity.getString(R.string.dialog_style_load);
    items[1] = this.hostActivity.getString(R.string.dialog_style_convert);
    items[2] = this.hostActivity.getString(R.string.dialog_style_create);
    items[3] = this.hostActivity.getString(R.string.dialog_remove_all);
    menuBuilder.setItems(items, new StylesMenuListener(this, this.styleNames, this.styleAdapter));
    // The last argument, 2, goes through to showTitledDialog, where the per-style row menus pass
    // 0.
    MainActivity.showTitledDialog(this.hostActivity, this.hostActivity.getString(R.string.dialog_styles), this.hostActivity.styleListColor, menuBuilder, 2);
  }
}

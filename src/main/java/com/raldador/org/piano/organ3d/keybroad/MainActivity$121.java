package com.raldador.org.piano.organ3d.keybroad;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

final class MainActivity$121
  implements View.OnClickListener
{
  final MainActivity this$0;
  private final ArrayList val$list;
  private final ArrayAdapter val$adapter;
  
  MainActivity$121(MainActivity paramMainActivity, ArrayList paramArrayList, ArrayAdapter paramArrayAdapter)
  {
    this.this$0 = paramMainActivity;
    this.val$list = paramArrayList;
    this.val$adapter = paramArrayAdapter;
  }
  
  /**
   * Builds the four-item styles menu. Item order must match the case indexes in the click handler,
   * which acts on the chosen index.
   */
  public final void onClick(View paramView)
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.this$0.dialogContext);
    String[] items = new String[4];
    items[0] = this.this$0.getString(2131296442);
    items[1] = this.this$0.getString(2131296443);
    items[2] = this.this$0.getString(2131296444);
    items[3] = this.this$0.getString(2131296491);
    // The shared list and adapter are passed on so that adding a style can refresh this same
    // dialog.
    localBuilder.setItems(items, new MainActivity$121$1(this, this.val$list, this.val$adapter));
    MainActivity.showTitledDialog(this.this$0, this.this$0.getString(2131296439), this.this$0.styleListColor, localBuilder, 2);
  }
}

/*
 * Switches the mixer screen to the keyboard tab. It sets mode 1, highlights the master button,
 * resets the other two buttons and refills the shared row list. The list gets three fixed rows, a
 * header row and one row per effect in the main chain, then the adapter is told to redraw.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;

import java.util.ArrayList;

final class KeyboardTabListener
  implements View.OnClickListener
{
  final MainActivity activity;
  private final ImageButton masterButton;
  private final ImageButton styleButton;
  private final ImageButton micButton;
  private final ArrayList items;
  private final ArrayAdapter adapter;

  KeyboardTabListener(MainActivity hostActivity, ImageButton masterTab, ImageButton styleTab, ImageButton micTab, ArrayList paramArrayList, ArrayAdapter paramArrayAdapter)
  {
    this.activity = hostActivity;
    this.masterButton = masterTab;
    this.styleButton = styleTab;
    this.micButton = micTab;
    this.items = paramArrayList;
    this.adapter = paramArrayAdapter;
  }
  
  public final void onClick(View clickedView)
  {
    this.activity.mode = 1;
    this.masterButton.setBackgroundColor(this.activity.selectedColor);
    this.styleButton.setBackgroundColor(0);
    this.micButton.setBackgroundColor(0);
    // Rows 0 to 3 are fixed, so effect i lands at row i + 4; for example, with two effects the
    // list has six rows.
    this.items.clear();
    this.items.add("Master Volume");
    this.items.add("Style/Keyb. Balance");
    this.items.add("Tune");
    // With no effects, the header also tells the user to press + to add one.
    if (this.activity.player.mixerMain.getEffectCount() == 0) {
      this.items.add(" Keyboard FX  (press + to add)");
    } else {
      this.items.add(" Keyboard FX");
    }
    for (int i = 0; i < this.activity.player.mixerMain.getEffectCount(); i++) {
      this.items.add(this.activity.player.mixerMain.getEffectName(i));
    }
    this.adapter.notifyDataSetChanged();
  }
}

/*
 * Switches the mixer panel to the microphone tab. It sets mode 3, highlights only the mic button,
 * and refills the shared list behind the adapter. The list holds three control rows and a header,
 * then one row per effect name in chain order, so effect i is at row i + 4. With two effects, for
 * example, the list has six rows.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;

import java.util.ArrayList;

final class MicTabListener
  implements View.OnClickListener
{
  final MainActivity activity;
  private final ImageButton masterButton;
  private final ImageButton styleButton;
  private final ImageButton micButton;
  private final ArrayList items;
  private final ArrayAdapter adapter;

  MicTabListener(MainActivity hostActivity, ImageButton masterTab, ImageButton styleTab, ImageButton micTab, ArrayList paramArrayList, ArrayAdapter paramArrayAdapter)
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
    this.activity.mode = 3;
    this.masterButton.setBackgroundColor(0);
    this.styleButton.setBackgroundColor(0);
    this.micButton.setBackgroundColor(this.activity.selectedColor);
    this.items.clear();
    this.items.add("Microphone Volume");
    this.items.add("L/R Balance (Stereo)");
    this.items.add("Gain");
    // The header text changes only to show the "+" hint when the chain is empty.
    if (this.activity.player.mixerPart.getEffectCount() == 0) {
      this.items.add(" Microphone FX  (press + to add)");
    } else {
      this.items.add(" Microphone FX");
    }
    for (int i = 0; i < this.activity.player.mixerPart.getEffectCount(); i++) {
      this.items.add(this.activity.player.mixerPart.getEffectName(i));
    }
    // The list was changed in place, so the adapter has to be told to redraw.
    this.adapter.notifyDataSetChanged();
  }
}

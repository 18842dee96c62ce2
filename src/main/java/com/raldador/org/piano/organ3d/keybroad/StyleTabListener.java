/*
 * Switches the screen to the style tab. It sets the activity mode to 2, highlights the style tab
 * and clears the master and mic tabs. It then refills the shared item list with three fixed
 * entries, an FX heading and one entry per effect in the player's mixerFill, and notifies the
 * adapter.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;

import java.util.ArrayList;

final class StyleTabListener
  implements View.OnClickListener
{
  final MainActivity activity;
  private final ImageButton masterButton;
  private final ImageButton styleButton;
  private final ImageButton micButton;
  private final ArrayList items;
  private final ArrayAdapter adapter;

  StyleTabListener(MainActivity hostActivity, ImageButton masterTab, ImageButton styleTab, ImageButton micTab, ArrayList paramArrayList, ArrayAdapter paramArrayAdapter)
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
    this.activity.mode = 2;
    // Colour 0 is fully transparent, so this removes any earlier highlight from the other tabs.
    this.masterButton.setBackgroundColor(0);
    this.styleButton.setBackgroundColor(this.activity.selectedColor);
    this.micButton.setBackgroundColor(0);
    // The list is rebuilt from scratch so no entries from another tab remain. With two effects,
    // for example, it ends with six items: three fixed entries, the heading, then the two effect
    // names.
    this.items.clear();
    this.items.add("Style Volume");
    this.items.add("Chord/Drum Balance");
    this.items.add("Move Octave");
    // The heading hints at adding effects only when there are none.
    if (this.activity.player.mixerFill.getEffectCount() == 0) {
      this.items.add(" Style FX  (press + to add)");
    } else {
      this.items.add(" Style FX");
    }
    for (int i = 0; i < this.activity.player.mixerFill.getEffectCount(); i++) {
      this.items.add(this.activity.player.mixerFill.getEffectName(i));
    }
    this.adapter.notifyDataSetChanged();
  }
}

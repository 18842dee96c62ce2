/*
 * Opens an "Audio FX" menu that lists every effect name from EffectChain and hands the chosen
 * entry to an add listener for one channel. The prefix of the first entry in items picks the
 * channel: "Ma" uses the keyboard listener, "Mi" the microphone listener, and anything else the
 * style listener.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;

import com.garberex.android.audio3.EffectChain;

import java.util.ArrayList;

final class MixerAddEffectListener
  implements View.OnClickListener
{
  final MainActivity activity;
  private final ArrayList items;
  private final ImageButton masterButton;
  private final ImageButton micButton;
  private final ImageButton styleButton;

  /**
   * Each tab button goes only to the add listener of its own channel, so the other two buttons are
   * held here but never used for that click.
   */
  MixerAddEffectListener(MainActivity hostActivity, ArrayList paramArrayList, ImageButton masterTab, ImageButton micTab, ImageButton styleTab)
  {
    this.activity = hostActivity;
    this.items = paramArrayList;
    this.masterButton = masterTab;
    this.micButton = micTab;
    this.styleButton = styleTab;
  }
  
  public final void onClick(View clickedView)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.dialogContext);
    // items must hold at least one String; if the list is empty, get(0) throws
    // IndexOutOfBoundsException before any dialog is built.
    if (((String)this.items.get(0)).startsWith("Ma")) {
      builder.setItems(EffectChain.getEffectNames(), new KeyboardEffectAddListener(this, this.masterButton));
    } else if (((String)this.items.get(0)).startsWith("Mi")) {
      builder.setItems(EffectChain.getEffectNames(), new MicEffectAddListener(this, this.micButton));
    } else {
      // The style listener handles any prefix other than "Ma" or "Mi", including an empty first
      // entry.
      builder.setItems(EffectChain.getEffectNames(), new StyleEffectAddListener(this, this.styleButton));
    }
    // Shows the builder as a titled menu dialog in the row colour; kind 2 adds a back button.
    MainActivity.showTitledDialog(this.activity, "Audio FX", this.activity.rowColor, builder, 2);
  }
}

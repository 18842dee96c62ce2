/*
 * Positive-button handler of the remove-all confirmation. For the channel chosen by the first
 * item's prefix, it empties the effect chain, clears the chain's active flag, refreshes the screen
 * and clicks that channel's tab button. After that it notifies the list adapter.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;

import java.util.ArrayList;

final class MixerRemoveAllConfirmListener
  implements DialogInterface.OnClickListener
{
  final MixerRemoveAllListener parent;
  private final ArrayList items;
  private final ImageButton masterButton;
  private final ImageButton micButton;
  private final ImageButton styleButton;
  private final ArrayAdapter adapter;

  MixerRemoveAllConfirmListener(MixerRemoveAllListener parentListener, ArrayList paramArrayList, ImageButton masterTab, ImageButton micTab, ImageButton styleTab, ArrayAdapter paramArrayAdapter)
  {
    this.parent = parentListener;
    this.items = paramArrayList;
    this.masterButton = masterTab;
    this.micButton = micTab;
    this.styleButton = styleTab;
    this.adapter = paramArrayAdapter;
  }
  
  /**
   * Stops playback while the chain is cleared and restarts it afterwards, so audio never runs
   * over a chain being emptied.
   */
  public final void onClick(DialogInterface paramDialogInterface, int pressedButton)
  {
    // The stop and start calls bracket every branch, so all three channels get the same order.
    this.parent.activity.player.stopPlayback();
    if (((String)this.items.get(0)).startsWith("Ma"))
    {
      this.parent.activity.player.mixerMain.clearEffects();
      // clearEffects alone leaves the flag as it was. Setting active to false makes row 3's
      // checkbox unchecked on the next bind.
      this.parent.activity.player.mixerMain.active = false;
      this.parent.activity.refreshScreen();
      // performClick runs the tab's own click listener at once, after refreshScreen has already
      // run.
      this.masterButton.performClick();
    }
    else if (((String)this.items.get(0)).startsWith("Mi"))
    {
      this.parent.activity.player.mixerPart.clearEffects();
      this.parent.activity.player.mixerPart.active = false;
      this.parent.activity.refreshScreen();
      this.micButton.performClick();
    }
    else
    {
      this.parent.activity.player.mixerFill.clearEffects();
      this.parent.activity.player.mixerFill.active = false;
      this.parent.activity.refreshScreen();
      this.styleButton.performClick();
    }
    // This is the adapter that MixerRemoveAllListener passed down. Notifying it rebinds the rows
    // against the emptied chain.
    this.adapter.notifyDataSetChanged();
    this.parent.activity.player.startPlayback();
  }
}

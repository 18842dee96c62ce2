/*
 * Adds an effect picked from a dialog to the style channel's effect chain (mixerFill). The chain
 * is switched on before anything is added, so picking an effect for a bypassed chain also enables
 * the whole chain. A new effect of the chosen kind is then appended, the screen is refreshed, and
 * the style button's own click handler runs again by code.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.content.DialogInterface;
import android.widget.ImageButton;

import com.garberex.android.audio3.BandPassEffect;
import com.garberex.android.audio3.BassBoosterEffect;
import com.garberex.android.audio3.EchoDelay;
import com.garberex.android.audio3.FlangerPhaser;
import com.garberex.android.audio3.HighPassFilter;
import com.garberex.android.audio3.LowPassFsFilter;
import com.garberex.android.audio3.LowPassSpFilter;
import com.garberex.android.audio3.ReverbEffect;
import com.garberex.android.audio3.StereoWideningEffect;

final class StyleEffectAddListener
  implements DialogInterface.OnClickListener
{
  final MixerAddEffectListener parent;
  private final ImageButton styleButton;

  StyleEffectAddListener(MixerAddEffectListener parentListener, ImageButton paramImageButton)
  {
    this.parent = parentListener;
    this.styleButton = paramImageButton;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int effectChoice)
  {
    // Set before the switch, so even a choice outside 0 to 8, which adds nothing, leaves the chain
    // active.
    this.parent.activity.player.mixerFill.active = true;
    // the index follows the order of the effect names offered in the dialog
    switch (effectChoice)
    {
    case 0: 
      this.parent.activity.player.mixerFill.addEffect(new EchoDelay());
      break;
    case 1: 
      this.parent.activity.player.mixerFill.addEffect(new FlangerPhaser());
      break;
    case 2: 
      this.parent.activity.player.mixerFill.addEffect(new ReverbEffect());
      break;
    case 3: 
      this.parent.activity.player.mixerFill.addEffect(new BassBoosterEffect());
      break;
    case 4: 
      this.parent.activity.player.mixerFill.addEffect(new BandPassEffect());
      break;
    case 5: 
      this.parent.activity.player.mixerFill.addEffect(new HighPassFilter());
      break;
    case 6: 
      this.parent.activity.player.mixerFill.addEffect(new LowPassSpFilter());
      break;
    case 7: 
      this.parent.activity.player.mixerFill.addEffect(new LowPassFsFilter());
      break;
    case 8: 
      this.parent.activity.player.mixerFill.addEffect(new StereoWideningEffect());
      break;
    default: 
      break;
    }
    // Refreshes the screen after the chain changes, whichever choice was made.
    this.parent.activity.refreshScreen();
    // performClick runs the style button's click handler, the same as a user tap, after the new
    // effect is in the chain.
    this.styleButton.performClick();
  }
}

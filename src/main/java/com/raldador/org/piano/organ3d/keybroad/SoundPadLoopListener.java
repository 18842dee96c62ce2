/*
 * Loop toggle button for a sound pad: it flips the pad's sample note between 0 and 3, colours the
 * button green for 3 and clears the colour for 0, redraws the pad list and saves the state.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;
import android.widget.ImageButton;

final class SoundPadLoopListener
  implements View.OnClickListener
{
  final SoundPadSettingsListener settingsListener;
  private final int padNote;
  private final ImageButton loopButton;
  
  SoundPadLoopListener(SoundPadSettingsListener param2, int padNote, ImageButton paramImageButton)
  {
    this.settingsListener = param2;
    this.padNote = padNote;
    this.loopButton = paramImageButton;
  }
  
  public final void onClick(View clickedView)
  {
    // Any non-zero note, not only 3, counts as on, so the next click sets 0.
    if (this.settingsListener.padsAdapter.activity.player.getSampleNote(this.padNote) == 0)
    {
      this.settingsListener.padsAdapter.activity.player.setSampleNote(this.padNote, (byte)3);
      this.loopButton.setBackgroundResource(R.color.green);
      this.settingsListener.padsAdapter.notifyDataSetChanged();
    }
    else
    {
      this.settingsListener.padsAdapter.activity.player.setSampleNote(this.padNote, (byte)0);
      this.loopButton.setBackgroundColor(0);
      this.settingsListener.padsAdapter.notifyDataSetChanged();
    }
    // Saved after either branch, so the toggle persists.
    this.settingsListener.padsAdapter.activity.saveState();
  }
}

/*
 * Handles the options button of one sound pad row. It builds a settings dialog with three rows
 * (volume, stereo balance, tune/tempo) for the pad's note and shows it under the row's "Sound/Loop
 * N" label. It then colours the dialog's loop button by the pad's loop state and gives it a
 * SoundPadLoopListener for the same note. The settings listeners reach the player back through
 * padsAdapter.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

final class SoundPadSettingsListener
  implements View.OnClickListener
{
  final SoundPadsAdapter padsAdapter;
  private final TextView padNumberView;
  /**
   * Player note of this pad: row position plus 24, as passed in by SoundPadsAdapter.getView.
   */
  private final int padNote;
  
  SoundPadSettingsListener(SoundPadsAdapter padsAdapter, TextView paramTextView, int padNote)
  {
    this.padsAdapter = padsAdapter;
    this.padNumberView = paramTextView;
    this.padNote = padNote;
  }
  
  public final void onClick(View clickedView)
  {
    ArrayList settingNames = new ArrayList();
    settingNames.add("Volume");
    settingNames.add("L/R Balance (Stereo)");
    settingNames.add("Tune/Tempo");
    SoundPadSettingsAdapter padSettingsAdapter = new SoundPadSettingsAdapter(this, this.padsAdapter.activity.dialogContext, settingNames, this.padNote);
    ImageButton loopButton = (ImageButton)MainActivity.showLoopTitleDialog(this.padsAdapter.activity, (String)this.padNumberView.getText(), this.padsAdapter.activity.soundListColor, padSettingsAdapter).findViewById(R.id.button);
    // A sample note of 0 marks a pad that is not looping, so the button has no background; any
    // other value shows it green.
    if (this.padsAdapter.activity.player.getSampleNote(this.padNote) == 0) {
      loopButton.setBackgroundColor(0);
    } else {
      loopButton.setBackgroundResource(R.color.green);
    }
    loopButton.setOnClickListener(new SoundPadLoopListener(this, this.padNote, loopButton));
  }
}

/*
 * List adapter for one sound pad's settings, drawing three rows from lst_fx: volume, balance and
 * tuning. Each row reads its current value from the player, sets the seek bar and the value label,
 * and attaches a reset-button listener and a seek-bar listener bound to this pad's note. The
 * layout's checkbox and second button are hidden on all three rows.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.List;

final class SoundPadSettingsAdapter
  extends ArrayAdapter<String>
{
  final SoundPadSettingsListener settingsListener;
  private final int padNote;
  
  SoundPadSettingsAdapter(SoundPadSettingsListener param2, Context paramContext, List paramList, int padNote)
  {
    super(paramContext, R.layout.lst_fx, android.R.id.text1, paramList);
    this.settingsListener = param2;
    this.padNote = padNote;
  }
  
  public final View getView(int rowPosition, View listRow, ViewGroup paramViewGroup)
  {
    // super.getView reuses or inflates the row and fills text1 with this row's title string.
    listRow = super.getView(rowPosition, listRow, paramViewGroup);
    CheckBox hiddenCheckBox = (CheckBox)listRow.findViewById(R.id.checkbox);
    TextView valueLabel = (TextView)listRow.findViewById(R.id.value);
    SeekBar settingSeekBar = (SeekBar)listRow.findViewById(R.id.seekbar);
    Button resetSettingButton = (Button)listRow.findViewById(R.id.button1);
    Button hiddenOptionsButton = (Button)listRow.findViewById(R.id.button2);
    // Rows past index 2 fall to default and keep the layout untouched.
    switch (rowPosition)
    {
    case 0:
      // 8 is View.GONE, so the unused controls take no space in the row.
      hiddenCheckBox.setVisibility(8);
      hiddenOptionsButton.setVisibility(8);
      resetSettingButton.setOnClickListener(new SoundPadVolumeResetListener(this, this.padNote));
      settingSeekBar.setMax(200);
      // Volume maps directly onto 0–200 and shows as a percent; for example 100 shows 100%.
      settingSeekBar.setProgress(this.settingsListener.padsAdapter.activity.player.getSampleVolume(this.padNote));
      valueLabel.setText(settingSeekBar.getProgress() + "%");
      settingSeekBar.setOnSeekBarChangeListener(new SoundPadVolumeSeekListener(this, this.padNote, valueLabel));
      break;
    case 1:
      hiddenCheckBox.setVisibility(8);
      hiddenOptionsButton.setVisibility(8);
      resetSettingButton.setOnClickListener(new SoundPadBalanceResetListener(this, this.padNote));
      settingSeekBar.setMax(200);
      // A balance from −100 to 100 is shifted by 100 onto 0–200; for example balance −20 gives
      // progress 80 and the label F/80.
      settingSeekBar.setProgress(this.settingsListener.padsAdapter.activity.player.getBalance(this.padNote) + 100);
      // These labels must match SoundPadBalanceSeekListener, which rewrites them on drags.
      if (settingSeekBar.getProgress() == 100) {
        valueLabel.setText("= ");
      } else if (settingSeekBar.getProgress() > 100) {
        valueLabel.setText(200 - settingSeekBar.getProgress() + "/F");
      } else {
        valueLabel.setText("F/" + settingSeekBar.getProgress());
      }
      settingSeekBar.setOnSeekBarChangeListener(new SoundPadBalanceSeekListener(this, this.padNote, valueLabel));
      break;
    case 2:
      hiddenCheckBox.setVisibility(8);
      hiddenOptionsButton.setVisibility(8);
      resetSettingButton.setOnClickListener(new SoundPadTuneResetListener(this, this.padNote));
      // A tuning from −500 to 500 is shifted by 500 onto 0–1000; for example tuning 25 gives
      // progress 525, and the label subtracts 500 again to show 25.
      settingSeekBar.setMax(1000);
      settingSeekBar.setProgress(this.settingsListener.padsAdapter.activity.player.getSampleTuning(this.padNote) + 500);
      valueLabel.setText(Integer.toString(settingSeekBar.getProgress() - 500));
      // Each seek bar listener is set after setProgress, so drawing the row does not pass through
      // this row's new listener.
      settingSeekBar.setOnSeekBarChangeListener(new SoundPadTuneSeekListener(this, this.padNote, valueLabel));
      break;
    default:
      break;
    }
    return listRow;
  }
}

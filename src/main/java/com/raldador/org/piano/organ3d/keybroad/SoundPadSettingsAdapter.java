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

/**
 * Adapter for the three settings rows (volume, balance, tune) of one sound. The row index chooses
 * which setting a row controls.
 */
final class SoundPadSettingsAdapter
  extends ArrayAdapter<String>
{
  final SoundPadSettingsListener settingsListener;
  private final int padNote;
  
  SoundPadSettingsAdapter(SoundPadSettingsListener param2, Context paramContext, List paramList, int paramInt)
  {
    super(paramContext, R.layout.lst_fx, android.R.id.text1, paramList);
    this.settingsListener = param2;
    this.padNote = paramInt;
  }
  
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // The seek bar is set up before its listener is attached. The listeners also skip changes not
    // made by the user, so filling in a reused row does not change the player.
    paramView = super.getView(paramInt, paramView, paramViewGroup);
    CheckBox localCheckBox = (CheckBox)paramView.findViewById(R.id.checkbox);
    TextView valueLabel = (TextView)paramView.findViewById(R.id.value);
    SeekBar localSeekBar = (SeekBar)paramView.findViewById(R.id.seekbar);
    Button localButton1 = (Button)paramView.findViewById(R.id.button1);
    Button localButton2 = (Button)paramView.findViewById(R.id.button2);
    switch (paramInt)
    {
    case 0:
      localCheckBox.setVisibility(8);
      localButton2.setVisibility(8);
      localButton1.setOnClickListener(new SoundPadVolumeResetListener(this, this.padNote));
      // Volume range is 0..200 percent, with 100 as the reset value.
      localSeekBar.setMax(200);
      localSeekBar.setProgress(this.settingsListener.padsAdapter.activity.player.getSampleVolume(this.padNote));
      valueLabel.setText(localSeekBar.getProgress() + "%");
      localSeekBar.setOnSeekBarChangeListener(new SoundPadVolumeSeekListener(this, this.padNote, valueLabel));
      break;
    case 1:
      localCheckBox.setVisibility(8);
      localButton2.setVisibility(8);
      localButton1.setOnClickListener(new SoundPadBalanceResetListener(this, this.padNote));
      localSeekBar.setMax(200);
      // Balance is stored as -100..+100 and shifted by 100 to fit the 0..200 seek bar. The label
      // rules match the balance listener.
      localSeekBar.setProgress(this.settingsListener.padsAdapter.activity.player.getBalance(this.padNote) + 100);
      if (localSeekBar.getProgress() == 100) {
        valueLabel.setText("= ");
      } else if (localSeekBar.getProgress() > 100) {
        valueLabel.setText(200 - localSeekBar.getProgress() + "/F");
      } else {
        valueLabel.setText("F/" + localSeekBar.getProgress());
      }
      localSeekBar.setOnSeekBarChangeListener(new SoundPadBalanceSeekListener(this, this.padNote, valueLabel));
      break;
    case 2:
      localCheckBox.setVisibility(8);
      localButton2.setVisibility(8);
      localButton1.setOnClickListener(new SoundPadTuneResetListener(this, this.padNote));
      localSeekBar.setMax(1000);
      // Tune is stored as -500..+500 and shifted by 500 to fit the 0..1000 seek bar.
      localSeekBar.setProgress(this.settingsListener.padsAdapter.activity.player.getSampleTuning(this.padNote) + 500);
      valueLabel.setText(Integer.toString(localSeekBar.getProgress() - 500));
      localSeekBar.setOnSeekBarChangeListener(new SoundPadTuneSeekListener(this, this.padNote, valueLabel));
      break;
    default:
      break;
    }
    return paramView;
  }
}

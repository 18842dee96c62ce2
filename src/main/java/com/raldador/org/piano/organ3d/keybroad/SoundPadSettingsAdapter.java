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
  final SoundPadSettingsListener this$2;
  private final int val$position;
  
  SoundPadSettingsAdapter(SoundPadSettingsListener param2, Context paramContext, List paramList, int paramInt)
  {
    super(paramContext, R.layout.lst_fx, 16908308, paramList);
    this.this$2 = param2;
    this.val$position = paramInt;
  }
  
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // The seek bar is set up before its listener is attached. The listeners also skip changes not
    // made by the user, so filling in a reused row does not change the player.
    paramView = super.getView(paramInt, paramView, paramViewGroup);
    CheckBox localCheckBox = (CheckBox)paramView.findViewById(2131558433);
    TextView localTextView = (TextView)paramView.findViewById(2131558434);
    SeekBar localSeekBar = (SeekBar)paramView.findViewById(2131558435);
    Button localButton1 = (Button)paramView.findViewById(2131558430);
    Button localButton2 = (Button)paramView.findViewById(2131558429);
    switch (paramInt)
    {
    case 0:
      localCheckBox.setVisibility(8);
      localButton2.setVisibility(8);
      localButton1.setOnClickListener(new SoundPadVolumeResetListener(this, this.val$position));
      // Volume range is 0..200 percent, with 100 as the reset value.
      localSeekBar.setMax(200);
      localSeekBar.setProgress(this.this$2.this$1.activity.player.getSampleVolume(this.val$position));
      localTextView.setText(localSeekBar.getProgress() + "%");
      localSeekBar.setOnSeekBarChangeListener(new SoundPadVolumeSeekListener(this, this.val$position, localTextView));
      break;
    case 1:
      localCheckBox.setVisibility(8);
      localButton2.setVisibility(8);
      localButton1.setOnClickListener(new SoundPadBalanceResetListener(this, this.val$position));
      localSeekBar.setMax(200);
      // Balance is stored as -100..+100 and shifted by 100 to fit the 0..200 seek bar. The label
      // rules match the balance listener.
      localSeekBar.setProgress(this.this$2.this$1.activity.player.getBalance(this.val$position) + 100);
      if (localSeekBar.getProgress() == 100) {
        localTextView.setText("= ");
      } else if (localSeekBar.getProgress() > 100) {
        localTextView.setText(200 - localSeekBar.getProgress() + "/F");
      } else {
        localTextView.setText("F/" + localSeekBar.getProgress());
      }
      localSeekBar.setOnSeekBarChangeListener(new SoundPadBalanceSeekListener(this, this.val$position, localTextView));
      break;
    case 2:
      localCheckBox.setVisibility(8);
      localButton2.setVisibility(8);
      localButton1.setOnClickListener(new SoundPadTuneResetListener(this, this.val$position));
      localSeekBar.setMax(1000);
      // Tune is stored as -500..+500 and shifted by 500 to fit the 0..1000 seek bar.
      localSeekBar.setProgress(this.this$2.this$1.activity.player.getSampleTuning(this.val$position) + 500);
      localTextView.setText(Integer.toString(localSeekBar.getProgress() - 500));
      localSeekBar.setOnSeekBarChangeListener(new SoundPadTuneSeekListener(this, this.val$position, localTextView));
      break;
    default:
      break;
    }
    return paramView;
  }
}

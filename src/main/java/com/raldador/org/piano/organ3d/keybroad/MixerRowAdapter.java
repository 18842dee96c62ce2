package com.raldador.org.piano.organ3d.keybroad;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for the mixer screen; the shared items list decides which channel's settings and
 * effects each row binds to.
 */
final class MixerRowAdapter
  extends ArrayAdapter<String>
{
  final MainActivity activity;
  final ArrayList items;

  MixerRowAdapter(MainActivity paramMainActivity, Context paramContext, List paramList, ArrayList paramArrayList)
  {
    super(paramContext, R.layout.lst_fx, android.R.id.text1, paramList);
    this.activity = paramMainActivity;
    this.items = paramArrayList;
  }
  
  /**
   * Rows are recycled, so every branch must set visibility and listeners itself or a reused row
   * keeps another row's state.
   */
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    paramView = super.getView(paramInt, paramView, paramViewGroup);
    CheckBox localCheckBox = paramView.findViewById(R.id.checkbox);
    TextView labelView = paramView.findViewById(android.R.id.text1);
    TextView valueLabel = paramView.findViewById(R.id.value);
    SeekBar localSeekBar = paramView.findViewById(R.id.seekbar);
    Button localButton1 = paramView.findViewById(R.id.button1);
    Button localButton2 = paramView.findViewById(R.id.button2);
    MainActivity.resetListRow(this.activity, paramView, labelView);
    // The first item's prefix tells which channel is shown: "Ma" keyboard, "Mi" microphone, otherwise style.
    // Rows 0-3 are the fixed channel settings, the rows after them list the channel's effects.
    switch (paramInt)
    {
    case 0: 
      localButton1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_default, 0, 0, 0);
      localButton1.setContentDescription(this.activity.getString(R.string.dialog_default));
      localCheckBox.setVisibility(View.GONE);
      localButton2.setVisibility(View.GONE);
      localButton1.setOnClickListener(new MixerVolumeResetListener(this, this.items));
      if (((String)this.items.get(0)).startsWith("Ma"))
      {
        // Keyboard and style volume run 0 to 200 percent, the microphone only 0 to 100.
        localSeekBar.setMax(200);
        localSeekBar.setProgress(this.activity.player.mixerMain.volume);
      }
      else if (((String)this.items.get(0)).startsWith("Mi"))
      {
        localSeekBar.setMax(100);
        localSeekBar.setProgress(this.activity.player.mixerPart.volume);
      }
      else
      {
        localSeekBar.setMax(200);
        localSeekBar.setProgress(this.activity.player.mixerFill.volume);
      }
      // Shows the progress as a percentage, for example 150 becomes "150%".
      valueLabel.setText(new StringBuilder(String.valueOf(localSeekBar.getProgress())).append("%").toString());
      localSeekBar.setOnSeekBarChangeListener(new MixerVolumeSeekListener(this, this.items, valueLabel));
      break;
    case 1: 
      localCheckBox.setVisibility(View.GONE);
      localButton2.setVisibility(View.GONE);
      localButton1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_default, 0, 0, 0);
      localButton1.setContentDescription(this.activity.getString(R.string.dialog_default));
      localButton1.setOnClickListener(new MixerBalanceResetListener(this, this.items));
      // Balance is stored as -100..100 and shifted by 100 onto the 0..200 bar, for example balance
      // -30 shows progress 70.
      localSeekBar.setMax(200);
      if (((String)this.items.get(0)).startsWith("Ma")) {
        localSeekBar.setProgress(this.activity.player.mixerMain.balance + 100);
      } else if (((String)this.items.get(0)).startsWith("Mi")) {
        localSeekBar.setProgress(this.activity.player.mixerPart.balance + 100);
      } else {
        localSeekBar.setProgress(this.activity.player.mixerFill.balance + 100);
      }
      // 100 is the centre of the balance bar
      if (localSeekBar.getProgress() == 100) {
        valueLabel.setText("= ");
      } else if (localSeekBar.getProgress() > 100) {
        // Right of centre shows the remaining left share, for example progress 160 reads "40/F".
        valueLabel.setText(new StringBuilder(String.valueOf(200 - localSeekBar.getProgress())).append("/F").toString());
      } else {
        valueLabel.setText("F/" + localSeekBar.getProgress());
      }
      localSeekBar.setOnSeekBarChangeListener(new MixerBalanceSeekListener(this, this.items, valueLabel));
      break;
    case 2: 
      localCheckBox.setVisibility(View.GONE);
      localButton2.setVisibility(View.GONE);
      localButton1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_default, 0, 0, 0);
      localButton1.setContentDescription(this.activity.getString(R.string.dialog_default));
      localButton1.setOnClickListener(new MixerToneResetListener(this, this.items));
      if (((String)this.items.get(0)).startsWith("Ma"))
      {
        // Keyboard bass is stored as -250..250 and shifted by 250, so progress 300 displays as 50.
        localSeekBar.setMax(500);
        localSeekBar.setProgress(this.activity.player.mixerMain.bass + 250);
        valueLabel.setText(Integer.toString(localSeekBar.getProgress() - 250));
      }
      else if (((String)this.items.get(0)).startsWith("Mi"))
      {
        // Mic treble is shown unshifted on a 0..200 bar.
        localSeekBar.setMax(200);
        localSeekBar.setProgress(this.activity.player.mixerPart.treble);
        valueLabel.setText(Integer.toString(localSeekBar.getProgress()));
      }
      else
      {
        // Style reverb is stored as -4..4 and shifted by 4, so progress 6 displays as 2.
        localSeekBar.setMax(8);
        localSeekBar.setProgress(this.activity.player.mixerFill.reverb + 4);
        valueLabel.setText(Integer.toString(localSeekBar.getProgress() - 4));
      }
      localSeekBar.setOnSeekBarChangeListener(new MixerToneSeekListener(this, this.items, valueLabel));
      break;
    case 3: 
      // Row 3 is the channel header; its checkbox takes over the label text and toggles the whole
      // effect chain.
      paramView.setBackgroundColor(this.activity.rowColor);
      labelView.setVisibility(View.GONE);
      localSeekBar.setVisibility(View.GONE);
      localCheckBox.setVisibility(View.VISIBLE);
      localCheckBox.setText(labelView.getText());
      localCheckBox.setTextColor(Color.WHITE);
      if (((String)this.items.get(0)).startsWith("Ma"))
      {
        localCheckBox.setChecked(this.activity.player.mixerMain.active);
        localCheckBox.setOnClickListener(new KeyboardChainToggleListener(this, localCheckBox));
        break;
      }
      if (((String)this.items.get(0)).startsWith("Mi"))
      {
        localCheckBox.setChecked(this.activity.player.mixerPart.active);
        localCheckBox.setOnClickListener(new MicChainToggleListener(this, localCheckBox));
        break;
      }
      localCheckBox.setChecked(this.activity.player.mixerFill.active);
      localCheckBox.setOnClickListener(new StyleChainToggleListener(this, localCheckBox));
      break;
    default: 
      labelView.setVisibility(View.GONE);
      valueLabel.setVisibility(View.GONE);
      localSeekBar.setVisibility(View.GONE);
      localCheckBox.setVisibility(View.VISIBLE);
      localCheckBox.setText(labelView.getText());
      // Effect rows use white text on the dark dialog, as the header row does on its colour.
      localCheckBox.setTextColor(Color.WHITE);
      localButton1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_remove, 0, 0, 0);
      localButton1.setContentDescription(this.activity.getString(R.string.dialog_remove));
      // index of the effect within the channel
      int i = paramInt - 4;
      if (((String)this.items.get(0)).startsWith("Ma"))
      {
        localCheckBox.setChecked(this.activity.player.mixerMain.isEffectEnabled(i));
        localCheckBox.setOnClickListener(new KeyboardEffectToggleListener(this, i, localCheckBox));
        localButton1.setOnClickListener(new KeyboardEffectRemoveListener(this, i));
        localButton2.setOnClickListener(new KeyboardEffectEditListener(this, i));
        break;
      }
      if (((String)this.items.get(0)).startsWith("Mi"))
      {
        localCheckBox.setChecked(this.activity.player.mixerPart.isEffectEnabled(i));
        localCheckBox.setOnClickListener(new MicEffectToggleListener(this, i, localCheckBox));
        localButton1.setOnClickListener(new MicEffectRemoveListener(this, i));
        localButton2.setOnClickListener(new MicEffectEditListener(this, i));
        break;
      }
      localCheckBox.setChecked(this.activity.player.mixerFill.isEffectEnabled(i));
      localCheckBox.setOnClickListener(new StyleEffectToggleListener(this, i, localCheckBox));
      localButton1.setOnClickListener(new StyleEffectRemoveListener(this, i));
      localButton2.setOnClickListener(new StyleEffectEditListener(this, i));
      break;
    }
    return paramView;
  }
}

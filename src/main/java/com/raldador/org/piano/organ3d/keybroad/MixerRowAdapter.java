/*
 * Binds each row of the mixer list so it shows and edits one channel's settings on
 * activity.player: mixerMain, mixerPart or mixerFill. Every row uses the lst_fx layout. getView
 * shows or hides the checkbox, label, value text, seek bar and the two buttons for each kind of
 * row, then attaches new listeners that carry this adapter and items. The listeners in this
 * document write straight into mixer fields and call notifyDataSetChanged, which runs getView
 * again and rebuilds the views from the stored values.
 */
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

final class MixerRowAdapter
  extends ArrayAdapter<String>
{
  /**
   * Row listeners read this through adapter.activity to reach the player's mixers.
   */
  final MainActivity activity;
  /**
   * Only the first entry of items is read, to pick the channel. The rows shown come from the
   * separate list given to the super constructor.
   */
  final ArrayList items;

  MixerRowAdapter(MainActivity hostActivity, Context paramContext, List paramList, ArrayList paramArrayList)
  {
    // Each string's text goes into text1 of lst_fx. It becomes the row label, and in rows 3 and up
    // it becomes the checkbox text.
    super(paramContext, R.layout.lst_fx, android.R.id.text1, paramList);
    this.activity = hostActivity;
    this.items = paramArrayList;
  }
  
  public final View getView(int rowPosition, View listRow, ViewGroup paramViewGroup)
  {
    // super.getView reuses or inflates the row and fills text1. A reused row keeps whatever
    // visibility, listeners and colours the previous bind left on it.
    listRow = super.getView(rowPosition, listRow, paramViewGroup);
    CheckBox enableCheckBox = listRow.findViewById(R.id.checkbox);
    TextView labelView = listRow.findViewById(android.R.id.text1);
    TextView valueLabel = listRow.findViewById(R.id.value);
    SeekBar channelSeekBar = listRow.findViewById(R.id.seekbar);
    Button resetOrRemoveButton = listRow.findViewById(R.id.button1);
    Button editEffectButton = listRow.findViewById(R.id.button2);
    // This is called on every bind before the switch, so its settings on the row and label are the
    // base that each case changes.
    MainActivity.resetListRow(this.activity, listRow, labelView);
    // The first item's prefix tells which channel is shown: "Ma" keyboard, "Mi" microphone, otherwise style.
    // Rows 0-3 are the fixed channel settings, the rows after them list the channel's effects.
    switch (rowPosition)
    {
    case 0: 
      resetOrRemoveButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_default, 0, 0, 0);
      resetOrRemoveButton.setContentDescription(this.activity.getString(R.string.dialog_default));
      enableCheckBox.setVisibility(View.GONE);
      editEffectButton.setVisibility(View.GONE);
      // New listener objects are made on every bind and replace the ones a reused row held.
      resetOrRemoveButton.setOnClickListener(new MixerVolumeResetListener(this, this.items));
      if (((String)this.items.get(0)).startsWith("Ma"))
      {
        // Volume runs 0..200 for keyboard and style but 0..100 for the microphone. So the reset
        // value of 100 fills the microphone bar completely.
        channelSeekBar.setMax(200);
        channelSeekBar.setProgress(this.activity.player.mixerMain.volume);
      }
      else if (((String)this.items.get(0)).startsWith("Mi"))
      {
        channelSeekBar.setMax(100);
        channelSeekBar.setProgress(this.activity.player.mixerPart.volume);
      }
      else
      {
        channelSeekBar.setMax(200);
        channelSeekBar.setProgress(this.activity.player.mixerFill.volume);
      }
      // The label shows the raw progress; for example, volume 150 shows "150%". A stored value
      // above the bar's maximum is clamped by setProgress, and the label shows the clamped number.
      valueLabel.setText(new StringBuilder(String.valueOf(channelSeekBar.getProgress())).append("%").toString());
      // The listener is attached after the progress is set. Any listener left from a reused row
      // sees that setProgress with fromUser false and ignores it.
      channelSeekBar.setOnSeekBarChangeListener(new MixerVolumeSeekListener(this, this.items, valueLabel));
      break;
    case 1: 
      enableCheckBox.setVisibility(View.GONE);
      editEffectButton.setVisibility(View.GONE);
      resetOrRemoveButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_default, 0, 0, 0);
      resetOrRemoveButton.setContentDescription(this.activity.getString(R.string.dialog_default));
      resetOrRemoveButton.setOnClickListener(new MixerBalanceResetListener(this, this.items));
      channelSeekBar.setMax(200);
      if (((String)this.items.get(0)).startsWith("Ma")) {
        // Balance -100..100 is moved up by 100 onto the 0..200 bar. For example, balance -40 gives
        // progress 60 and the label "F/60".
        channelSeekBar.setProgress(this.activity.player.mixerMain.balance + 100);
      } else if (((String)this.items.get(0)).startsWith("Mi")) {
        channelSeekBar.setProgress(this.activity.player.mixerPart.balance + 100);
      } else {
        channelSeekBar.setProgress(this.activity.player.mixerFill.balance + 100);
      }
      // 100 is the centre of the balance bar
      if (channelSeekBar.getProgress() == 100) {
        valueLabel.setText("= ");
      } else if (channelSeekBar.getProgress() > 100) {
        // Right of centre counts down from the end, so progress 170 shows "30/F".
        valueLabel.setText(new StringBuilder(String.valueOf(200 - channelSeekBar.getProgress())).append("/F").toString());
      } else {
        valueLabel.setText("F/" + channelSeekBar.getProgress());
      }
      channelSeekBar.setOnSeekBarChangeListener(new MixerBalanceSeekListener(this, this.items, valueLabel));
      break;
    // Row 2 holds a different setting for each channel, and each has its own range and offset.
    case 2: 
      enableCheckBox.setVisibility(View.GONE);
      editEffectButton.setVisibility(View.GONE);
      resetOrRemoveButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_default, 0, 0, 0);
      resetOrRemoveButton.setContentDescription(this.activity.getString(R.string.dialog_default));
      resetOrRemoveButton.setOnClickListener(new MixerToneResetListener(this, this.items));
      if (((String)this.items.get(0)).startsWith("Ma"))
      {
        channelSeekBar.setMax(500);
        // Bass -250..250 is offset by 250 on a 0..500 bar. For example, bass -50 gives progress
        // 200 and the label "-50".
        channelSeekBar.setProgress(this.activity.player.mixerMain.bass + 250);
        valueLabel.setText(Integer.toString(channelSeekBar.getProgress() - 250));
      }
      else if (((String)this.items.get(0)).startsWith("Mi"))
      {
        channelSeekBar.setMax(200);
        // Treble uses the bar directly over 0..200, with no offset.
        channelSeekBar.setProgress(this.activity.player.mixerPart.treble);
        valueLabel.setText(Integer.toString(channelSeekBar.getProgress()));
      }
      else
      {
        channelSeekBar.setMax(8);
        // Reverb -4..4 is offset by 4 on a 0..8 bar. For example, reverb 1 gives progress 5 and
        // the label "1".
        channelSeekBar.setProgress(this.activity.player.mixerFill.reverb + 4);
        valueLabel.setText(Integer.toString(channelSeekBar.getProgress() - 4));
      }
      channelSeekBar.setOnSeekBarChangeListener(new MixerToneSeekListener(this, this.items, valueLabel));
      break;
    // Row 3 is a header with no seek bar. Its label text moves into a checkbox that shows the
    // chain's active flag.
    case 3: 
      listRow.setBackgroundColor(this.activity.rowColor);
      labelView.setVisibility(View.GONE);
      channelSeekBar.setVisibility(View.GONE);
      enableCheckBox.setVisibility(View.VISIBLE);
      // The label is hidden but still holds the text that super.getView put there, and the
      // checkbox takes that text over.
      enableCheckBox.setText(labelView.getText());
      enableCheckBox.setTextColor(Color.WHITE);
      if (((String)this.items.get(0)).startsWith("Ma"))
      {
        enableCheckBox.setChecked(this.activity.player.mixerMain.active);
        enableCheckBox.setOnClickListener(new KeyboardChainToggleListener(this, enableCheckBox));
        // This break inside the if ends the case, so the style lines below run only when neither
        // prefix matched.
        break;
      }
      if (((String)this.items.get(0)).startsWith("Mi"))
      {
        enableCheckBox.setChecked(this.activity.player.mixerPart.active);
        enableCheckBox.setOnClickListener(new MicChainToggleListener(this, enableCheckBox));
        break;
      }
      enableCheckBox.setChecked(this.activity.player.mixerFill.active);
      enableCheckBox.setOnClickListener(new StyleChainToggleListener(this, enableCheckBox));
      break;
    default: 
      labelView.setVisibility(View.GONE);
      valueLabel.setVisibility(View.GONE);
      channelSeekBar.setVisibility(View.GONE);
      enableCheckBox.setVisibility(View.VISIBLE);
      enableCheckBox.setText(labelView.getText());
      // Effect rows use white text on the dark dialog, as the header row does on its colour.
      enableCheckBox.setTextColor(Color.WHITE);
      // In effect rows the left button removes the effect instead of restoring a default, so its
      // icon and description are swapped.
      resetOrRemoveButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_remove, 0, 0, 0);
      resetOrRemoveButton.setContentDescription(this.activity.getString(R.string.dialog_remove));
      // index of the effect within the channel
      int i = rowPosition - 4;
      // Example: row 6 binds effect index 2, and the toggle, remove and edit listeners all get
      // that same index.
      if (((String)this.items.get(0)).startsWith("Ma"))
      {
        enableCheckBox.setChecked(this.activity.player.mixerMain.isEffectEnabled(i));
        enableCheckBox.setOnClickListener(new KeyboardEffectToggleListener(this, i, enableCheckBox));
        resetOrRemoveButton.setOnClickListener(new KeyboardEffectRemoveListener(this, i));
        editEffectButton.setOnClickListener(new KeyboardEffectEditListener(this, i));
        break;
      }
      if (((String)this.items.get(0)).startsWith("Mi"))
      {
        enableCheckBox.setChecked(this.activity.player.mixerPart.isEffectEnabled(i));
        enableCheckBox.setOnClickListener(new MicEffectToggleListener(this, i, enableCheckBox));
        resetOrRemoveButton.setOnClickListener(new MicEffectRemoveListener(this, i));
        editEffectButton.setOnClickListener(new MicEffectEditListener(this, i));
        break;
      }
      enableCheckBox.setChecked(this.activity.player.mixerFill.isEffectEnabled(i));
      enableCheckBox.setOnClickListener(new StyleEffectToggleListener(this, i, enableCheckBox));
      resetOrRemoveButton.setOnClickListener(new StyleEffectRemoveListener(this, i));
      editEffectButton.setOnClickListener(new StyleEffectEditListener(this, i));
      break;
    }
    return listRow;
  }
}

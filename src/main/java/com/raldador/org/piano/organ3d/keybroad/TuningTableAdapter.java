/*
 * Builds the rows of a tuning table from note labels and one shared array of per-note values, each
 * shown in the row's text field as the value times 100. Each note row gets that text field and
 * five buttons for -1, -0.5, 0, 0.5 and 1. Their listeners write into the same array this adapter
 * reads, send it to the player and call notifyDataSetChanged, so the next getView shows the new
 * value and selection.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

final class TuningTableAdapter extends ArrayAdapter<String>
{
  final MainActivity activity;
  /**
   * Shared with every listener created below; because of the two header rows, a row's position and
   * its array index differ.
   */
  private final double[] values;
  private final int channel;
  private final boolean applyToAll;

  TuningTableAdapter(MainActivity activity, Context context, String[] labels, double[] values, int channel, boolean applyToAll)
  {
    super(context, R.layout.lst_system, R.id.text, labels);
    this.activity = activity;
    this.values = values;
    this.channel = channel;
    this.applyToAll = applyToAll;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    View row = super.getView(position, convertView, parent);
    TextView noteView = (TextView)row.findViewById(R.id.text);
    EditText centsText = (EditText)row.findViewById(R.id.edit);
    ImageButton flatButton = (ImageButton)row.findViewById(R.id.bemol);
    ImageButton halfFlatButton = (ImageButton)row.findViewById(R.id.koron);
    ImageButton naturalButton = (ImageButton)row.findViewById(R.id.natural);
    ImageButton halfSharpButton = (ImageButton)row.findViewById(R.id.sori);
    ImageButton sharpButton = (ImageButton)row.findViewById(R.id.diez);
    MainActivity.resetListRow(activity, row, noteView);
    // Header rows keep this colour; note rows replace it below.
    row.setBackgroundColor(activity.tuningColor);
    // rows 0 and 13 are section headers
    if ((position == 0) || (position == 13)) {
      return row;
    }
    noteView.setTextColor(-7829368);
    // Labels ending in # or b get the black-key background, labels starting with E or B the
    // white-key one, and the rest none; the first test wins, so "Bb" is black.
    if ((noteView.getText().toString().endsWith("#")) || (noteView.getText().toString().endsWith("b"))) {
      row.setBackgroundResource(R.drawable.bk_black);
    } else if ((noteView.getText().toString().startsWith("E")) || (noteView.getText().toString().startsWith("B"))) {
      row.setBackgroundResource(R.drawable.bk_white);
    } else {
      row.setBackgroundColor(0);
    }
    // Skips the header rows: position 1 is index 0, position 12 is index 11, and position 14 is
    // index 12 because row 13 is a header.
    int index = position - 1;
    if (position > 13) {
      index--;
    }
    centsText.setImeOptions(5);
    // Only positive values get a plus sign: 0.5 shows "+50", -1.0 shows "-100" and 0 shows "0".
    if (values[index] > 0.0D) {
      centsText.setText("+" + Math.round(values[index] * 100.0D));
    } else {
      centsText.setText("" + Math.round(values[index] * 100.0D));
    }
    centsText.setOnFocusChangeListener(new TuningCentsFocusListener(this, values, index, centsText, channel, applyToAll));
    // All five icons are reset first, because a recycled row may still show another note's
    // selection.
    flatButton.setImageResource(R.drawable.sys_bemol);
    halfFlatButton.setImageResource(R.drawable.sys_koron);
    naturalButton.setImageResource(R.drawable.sys_natural);
    halfSharpButton.setImageResource(R.drawable.sys_sori);
    sharpButton.setImageResource(R.drawable.sys_diez);
    // Selection needs an exact match, so a typed value such as 0.25 highlights no button.
    if (values[index] == -1.0D) {
      flatButton.setImageResource(R.drawable.sys_bemol_select);
    }
    if (values[index] == -0.5D) {
      halfFlatButton.setImageResource(R.drawable.sys_koron_select);
    }
    if (values[index] == 0.0D) {
      naturalButton.setImageResource(R.drawable.sys_natural_select);
    }
    if (values[index] == 0.5D) {
      halfSharpButton.setImageResource(R.drawable.sys_sori_select);
    }
    if (values[index] == 1.0D) {
      sharpButton.setImageResource(R.drawable.sys_diez_select);
    }
    flatButton.setOnClickListener(new TuningFlatListener(this, values, index, channel, applyToAll));
    halfFlatButton.setOnClickListener(new TuningHalfFlatListener(this, values, index, channel, applyToAll));
    naturalButton.setOnClickListener(new TuningNaturalListener(this, values, index, channel, applyToAll));
    halfSharpButton.setOnClickListener(new TuningHalfSharpListener(this, values, index, channel, applyToAll));
    sharpButton.setOnClickListener(new TuningSharpListener(this, values, index, channel, applyToAll));
    return row;
  }
}

package com.garberex.android.music3;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Edits speed; progress is shifted by one to match the offset used in getView.
 */
final class VibratoParams$1$2 implements SeekBar.OnSeekBarChangeListener {
  final VibratoParams$1 adapter;
  private final TextView label;

  VibratoParams$1$2(VibratoParams$1 adapter, TextView label) {
    this.adapter = adapter;
    this.label = label;
  }

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {
    adapter.notifyDataSetChanged();
  }

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {}

  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (fromUser) {
      // Progress 149 gives speed 150; this must match sb.setProgress(speed - 1).
      adapter.params.speed = progress + 1;
      label.setText(Integer.toString(adapter.params.speed));
    }
  }
}

package com.garberex.android.music3;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Edits gain; progress is centred on 250 to match getView.
 */
final class VibratoParams$1$4 implements SeekBar.OnSeekBarChangeListener {
  final VibratoParams$1 adapter;
  private final TextView label;

  VibratoParams$1$4(VibratoParams$1 adapter, TextView label) {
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
      // Progress 0 gives gain -250 and progress 500 gives gain 250.
      adapter.params.gain = progress - 250;
      label.setText(Integer.toString(adapter.params.gain));
    }
  }
}

package com.garberex.android.music3;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Writes startDelay straight from progress, 0 to 2000.
 */
final class VibratoParams$1$1 implements SeekBar.OnSeekBarChangeListener {
  final VibratoParams$1 adapter;
  private final TextView label;

  VibratoParams$1$1(VibratoParams$1 adapter, TextView label) {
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
    // Ignores progress set from code, such as setProgress in getView.
    if (fromUser) {
      adapter.params.startDelay = progress;
      label.setText(Integer.toString(adapter.params.startDelay));
    }
  }
}

package com.garberex.android.music3;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Edits depth; progress is shifted by one to match the offset used in getView.
 */
final class VibratoParams$1$3 implements SeekBar.OnSeekBarChangeListener {
  final VibratoParams$1 adapter;
  private final TextView label;

  VibratoParams$1$3(VibratoParams$1 adapter, TextView label) {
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
      // Progress 0 gives depth 1; this must match sb.setProgress(depth - 1).
      adapter.params.depth = progress + 1;
      label.setText(Integer.toString(adapter.params.depth));
    }
  }
}

/*
 * Slider listener for the bass frequency row: a user drag stores progress + 50 in the effect, so
 * progress 30 gives frequency 80, then recomputes scale and updates the label. Releasing the
 * slider rebinds the adapter's rows.
 */
package com.garberex.android.audio3;

import android.widget.SeekBar;
import android.widget.TextView;

final class BassFrequencyListener implements SeekBar.OnSeekBarChangeListener {
	final BassBoosterAdapter outer;
	private final TextView label;

	BassFrequencyListener(BassBoosterAdapter outer, TextView label) {
		this.outer = outer;
		this.label = label;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			this.outer.outer.frequency = progress + 50;
			this.outer.outer.recalculate();
			this.label.setText(Integer.toString(this.outer.outer.frequency));
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		this.outer.notifyDataSetChanged();
	}
}

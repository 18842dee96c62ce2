/*
 * Slider listener for the band-pass frequency row: a user drag stores the value in the effect,
 * recomputes its coefficients and updates the label, and releasing the slider makes the adapter
 * rebind its rows. Programmatic setProgress calls are ignored because fromUser is false.
 */
package com.garberex.android.audio3;

import android.widget.SeekBar;
import android.widget.TextView;

final class BandFrequencyListener implements SeekBar.OnSeekBarChangeListener {
	final BandPassAdapter outer;
	private final TextView label;

	BandFrequencyListener(BandPassAdapter outer, TextView label) {
		this.outer = outer;
		this.label = label;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			this.outer.outer.frequency = progress;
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

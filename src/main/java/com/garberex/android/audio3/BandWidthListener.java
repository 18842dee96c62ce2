/*
 * Slider listener for the band-width row: a user drag stores the value in the effect, recomputes
 * the coefficients and updates the label, and releasing the slider rebinds the adapter's rows.
 * Changes that do not come from the user are ignored.
 */
package com.garberex.android.audio3;

import android.widget.SeekBar;
import android.widget.TextView;

final class BandWidthListener implements SeekBar.OnSeekBarChangeListener {
	final BandPassAdapter outer;
	private final TextView label;

	BandWidthListener(BandPassAdapter outer, TextView label) {
		this.outer = outer;
		this.label = label;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			this.outer.outer.bandWidth = progress;
			this.outer.outer.recalculate();
			this.label.setText(Integer.toString(this.outer.outer.bandWidth));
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

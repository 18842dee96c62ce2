/*
 * Slider listener for the bass-booster volume row: a user drag stores the value, calls recalculate
 * and updates the label, and releasing the slider rebinds the adapter's rows. Volume is divided by
 * 10 when it is applied.
 */
package com.garberex.android.audio3;

import android.widget.SeekBar;
import android.widget.TextView;

final class VolumeListener implements SeekBar.OnSeekBarChangeListener {
	final BassBoosterAdapter outer;
	private final TextView label;

	VolumeListener(BassBoosterAdapter outer, TextView label) {
		this.outer = outer;
		this.label = label;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			this.outer.outer.volume = progress;
			this.outer.outer.recalculate();
			this.label.setText(Integer.toString(this.outer.outer.volume));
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

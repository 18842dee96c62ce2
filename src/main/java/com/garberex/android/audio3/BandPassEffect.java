/*
 * Band-pass filter built on the IIR base: recalculate turns frequency and bandWidth into three
 * input and two feedback coefficients, the settings dialog edits both values, and state I/O
 * appends bandWidth after the base fields.
 */
package com.garberex.android.audio3;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ListAdapter;

import com.garberex.android.files.LittleEndianReader;
import com.garberex.android.files.LittleEndianWriter;
import com.garberex.android.tools3.R;

import java.io.IOException;

public final class BandPassEffect extends IirFilter {
	int bandWidth = 15000;

	public BandPassEffect() {
		super("Band pass", 1);
	}

	public final synchronized void recalculate() {
		// Example at sampleRate 44100, bandWidth 441 and frequency 11025: r = 0.97 and k0 =
		// 2·cos(π/2) = 0, so a = 0.97045, the inputs are 0.02955, 0 and -0.02955, and the feedback
		// terms are 0 and -0.9409.
		final float r = 1.0F - 3.0F * (bandWidth / (float) host.sampleRate);
		final float k0 = (float) Math.cos(2 * Math.PI * (frequency / (float) host.sampleRate)) * 2.0F;
		final float a =  (1.0F - r * k0 + r * r) / (2.0F - k0);

		inputCoeffs = new float[] {
				1.0F - a, (a - r) * k0, r * r - a
		};
		feedbackCoeffs = new float[] {
				r * k0, -(r * r)
		};
		// The base recalculate runs only after both arrays have been replaced.
		super.recalculate();
	}

	public final void showSettings(Context context) {
		ListAdapter listAdapter = new BandPassAdapter(this, context, R.layout.lst_volume, new String[] {
				"Frequency", "Band width"
		});
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(this.name).setAdapter(listAdapter, null).setNegativeButton(context.getString(R.string.close), null).show();
	}

	public final void readState(LittleEndianReader reader) throws IOException {
		super.readState(reader);
		// The int is byte-reversed after readInt, matching writeLeInt on the write side; the read
		// order must follow writeState.
		this.bandWidth = Integer.reverseBytes(reader.readInt());
	}

	public final void writeState(LittleEndianWriter writer) throws IOException {
		super.writeState(writer);
		writer.writeLeInt(this.bandWidth);
	}
	
	public final void copyFrom(Effect effect) {
		super.copyFrom(effect);
		// The argument must be a BandPassEffect, or the cast throws ClassCastException.
		this.bandWidth = ((BandPassEffect) effect).bandWidth;
	}
}

/*
 * Bass booster that adds a scaled, low-passed copy of each sample back onto it. recalculate
 * derives scale from frequency, the process methods keep one filter state per channel across
 * calls, and reset clears that state. Settings are edited through BassBoosterAdapter and saved
 * after the base fields, volume then frequency.
 */
package com.garberex.android.audio3;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ListAdapter;

import com.garberex.android.files.LittleEndianReader;
import com.garberex.android.files.LittleEndianWriter;
import com.garberex.android.tools3.R;

import java.io.IOException;

public final class BassBoosterEffect extends Effect {

	int volume = 40; //x/10.
	int frequency = 80; //+50.

	float scale;
	float leftState;
	float rightState;

	public BassBoosterEffect() {
		super("Bass Booster", 20);
	}

	public final synchronized void recalculate() {
		// Until recalculate runs, scale is 0, so both states stay 0 and samples pass through
		// unchanged.
		scale = 1.0F / (frequency + 1);
	}

	public final void showSettings(Context context) {
		ListAdapter listAdapter = new BassBoosterAdapter(this, context, R.layout.lst_volume, new String[] {
				"Volume", "Frequency"
		});
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(this.name).setAdapter(listAdapter, null).setNegativeButton(context.getString(R.string.close), null).show();
	}

	public final void readState(LittleEndianReader reader) throws IOException {
		super.readState(reader);
		this.volume = Integer.reverseBytes(reader.readInt());
		this.frequency = Integer.reverseBytes(reader.readInt());
	}

	public final void writeState(LittleEndianWriter writer) throws IOException {
		super.writeState(writer);
		writer.writeLeInt(this.volume);
		writer.writeLeInt(this.frequency);
	}

	public final void copyFrom(Effect effect) {
		super.copyFrom(effect);
		this.volume = ((BassBoosterEffect) effect).volume;
		this.frequency = ((BassBoosterEffect) effect).frequency;
	}

	public final void processLongs(long[] leftBuf, long[] rightBuf, int sampleCount) {
		// Each call updates one sample per channel, the one at index sampleCount. The state is the
		// running average (x + state·frequency)/(frequency+1): with frequency 80 and a steady
		// input of 1000 it settles at 1000, and the output becomes 1000 + 1000·40/10 = 5000.
		this.leftState = (leftBuf[sampleCount] + (this.leftState * this.frequency)) * this.scale;
		leftBuf[sampleCount] = (long) (leftBuf[sampleCount] + (this.leftState * this.volume) / 10);
		this.rightState = (rightBuf[sampleCount] + (this.rightState * this.frequency)) * this.scale;
		rightBuf[sampleCount] = (long) (rightBuf[sampleCount] + (this.rightState * this.volume) / 10);
	}

	public final void processShorts(short[] buffer, int sampleCount) {
		// The single-buffer path uses leftState only.
		this.leftState = (buffer[sampleCount] + (this.leftState * this.frequency)) * this.scale;
		buffer[sampleCount] = (short) (buffer[sampleCount] + (this.leftState * this.volume) / 10);
	}

	public final void reset() {
		this.leftState = 0.0F;
		this.rightState = 0.0F;
	}
}

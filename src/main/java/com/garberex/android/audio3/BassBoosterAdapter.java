/*
 * List adapter for the bass-booster dialog. Each row binds a slider and value text to one effect
 * field: row 0 the volume, 0 to 100, and row 1 the frequency, whose slider covers 0 to 100 and
 * maps to 50 to 150.
 */
package com.garberex.android.audio3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garberex.android.tools3.R;

final class BassBoosterAdapter extends ArrayAdapter<String> {
	final BassBoosterEffect outer;

	BassBoosterAdapter(BassBoosterEffect outer, Context context, int resource, String[] objects) {
		super(context, resource, android.R.id.text1, objects);
		this.outer = outer;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		TextView valueControl = (TextView) view.findViewById(R.id.value);
		SeekBar valueBar = (SeekBar) view.findViewById(R.id.seekbar);
		switch (position) {
		case 0:
			valueBar.setMax(100);
			valueBar.setProgress(this.outer.volume);
			valueControl.setText(Integer.toString(this.outer.volume));
			valueBar.setOnSeekBarChangeListener(new VolumeListener(this, valueControl));
			break;
		case 1:
			valueBar.setMax(100);
			// The slider shows the frequency minus the 50 offset: frequency 80 puts the thumb at
			// 30, while the label shows 80.
			valueBar.setProgress(this.outer.frequency - 50);
			valueControl.setText(Integer.toString(this.outer.frequency));
			valueBar.setOnSeekBarChangeListener(new BassFrequencyListener(this, valueControl));
			break;
		}
		return view;
	}
}

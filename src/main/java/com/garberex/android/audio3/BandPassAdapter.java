/*
 * List adapter for the band-pass settings dialog. Each row shows its label from the string array,
 * a value text and a slider bound to one effect field: row 0 the frequency, up to
 * BandPassEffect.maxFrequency, and row 1 the band width, up to 25000.
 */
package com.garberex.android.audio3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garberex.android.tools3.R;

final class BandPassAdapter extends ArrayAdapter<String> {
	final BandPassEffect outer;

	BandPassAdapter(BandPassEffect outer, Context context, int resource, String[] objects) {
		super(context, resource, android.R.id.text1, objects);
		this.outer = outer;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		TextView valueControl = (TextView) view.findViewById(R.id.value);
		SeekBar valueBar = (SeekBar) view.findViewById(R.id.seekbar);
		switch (position) {
		case 0:
			valueBar.setMax(BandPassEffect.maxFrequency);
			// setProgress runs before the new listener is attached; on a recycled row the old
			// listener sees this change with fromUser false and ignores it.
			valueBar.setProgress(this.outer.frequency);
			valueControl.setText(Integer.toString(this.outer.frequency));
			valueBar.setOnSeekBarChangeListener(new BandFrequencyListener(this, valueControl));
			break;
		case 1:
			valueBar.setMax(25000);
			valueBar.setProgress(this.outer.bandWidth);
			valueControl.setText(Integer.toString(this.outer.bandWidth));
			valueBar.setOnSeekBarChangeListener(new BandWidthListener(this, valueControl));
			break;
		}
		return view;
	}
}

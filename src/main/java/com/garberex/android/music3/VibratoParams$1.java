package com.garberex.android.music3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garberex.android.tools3.R;

/**
 * Each row carries a seek bar that edits one VibratoParams field directly; the row index decides
 * which field.
 */
final class VibratoParams$1 extends ArrayAdapter<String> {
  final VibratoParams params;

  VibratoParams$1(VibratoParams params, Context context, int resource, String[] items) {
    super(context, resource, android.R.id.text1, items);
    this.params = params;
  }

  @Override
  public final View getView(int index, View convertView, ViewGroup parent) {
    View view = super.getView(index, convertView, parent);
    TextView tv = (TextView) view.findViewById(R.id.value);
    SeekBar sb = (SeekBar) view.findViewById(R.id.seekbar);
    switch (index) {
    case 0:
      sb.setMax(2000);
      sb.setProgress(params.startDelay);
      tv.setText(Integer.toString(params.startDelay));
      sb.setOnSeekBarChangeListener(new VibratoParams$1$1(this, tv));
      break;
    case 1:
      // Speed is offset by one so the bar gives 1 to 150; progress 0 means speed 1.
      sb.setMax(149);
      sb.setProgress(params.speed - 1);
      tv.setText(Integer.toString(params.speed));
      sb.setOnSeekBarChangeListener(new VibratoParams$1$2(this, tv));
      break;
    case 2:
      // Depth covers 1 to 299 in the same way; a preset depth of 0 shows as progress -1.
      sb.setMax(299);
      sb.setProgress(params.depth - 1);
      tv.setText(Integer.toString(params.depth));
      sb.setOnSeekBarChangeListener(new VibratoParams$1$3(this, tv));
      break;
    case 3:
      // Gain is centred on 250, so progress 0 to 500 maps to gain -250 to 250; preset gain -6
      // shows as 244.
      sb.setMax(500);
      sb.setProgress(params.gain + 250);
      tv.setText(Integer.toString(params.gain));
      sb.setOnSeekBarChangeListener(new VibratoParams$1$4(this, tv));
      break;
    }
    return view;
  }
}

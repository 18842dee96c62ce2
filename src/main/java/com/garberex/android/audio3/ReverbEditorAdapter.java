/*
 * Builds the rows of the reverb settings dialog. Each row shows a parameter name with a 0..100
 * seek bar and a number bound to the ReverbEffect param at the same position, and hands drags to a
 * ReverbSeekListener.
 */
package com.garberex.android.audio3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garberex.android.tools3.R;

final class ReverbEditorAdapter extends ArrayAdapter<String>
{
    final ReverbEffect owner;
    
    /* default */ReverbEditorAdapter(ReverbEffect effect, Context context,
                                     int id, String[] names)
    {
        super(context, id, android.R.id.text1, names);
        owner = effect;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        View rowView = super.getView(position, convertView, parent);
        TextView valueView = (TextView)rowView.findViewById(R.id.value);
        SeekBar seekbar = (SeekBar)rowView.findViewById(R.id.seekbar);
        seekbar.setMax(100);
        seekbar.setProgress(owner.params[position]);
        valueView.setText(Integer.toString(owner.params[position]));
        // A fresh listener is made on each call because a recycled row view must be tied to the
        // position it now shows.
        seekbar.setOnSeekBarChangeListener(new ReverbSeekListener(this, position,
                                                                  valueView));
        return rowView;
    }
    
}

/*
 * Supplies the rows of the 3D sound dialog. The only row, position 0, gets a seek bar spanning
 * 0..50000 tied to the effect's intensity, plus a StereoSeekListener that writes changes back.
 */
package com.garberex.android.audio3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garberex.android.tools3.R;

final class StereoEditorAdapter extends ArrayAdapter<String>
{
    final StereoWideningEffect owner;
    
    /* default */StereoEditorAdapter(StereoWideningEffect effect, Context context,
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
        // Other positions are left as plain name rows.
        switch (position) {
            case 0:
                // The limit of 50000 is five times the default intensity of 10000.
                seekbar.setMax(50000);
                seekbar.setProgress(this.owner.intensity);
                valueView.setText(Integer.toString(this.owner.intensity));
                seekbar.setOnSeekBarChangeListener(new StereoSeekListener(this,
                                                                          valueView));
                break;
            default:
                break;
        }
        return rowView;
    }
    
}

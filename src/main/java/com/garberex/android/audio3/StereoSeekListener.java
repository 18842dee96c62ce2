/*
 * Copies a dragged stereo intensity into the effect and recalculates at once, so processing uses
 * the new width; the rows are redrawn when the drag ends.
 */
package com.garberex.android.audio3;

import android.widget.SeekBar;
import android.widget.TextView;

final class StereoSeekListener implements SeekBar.OnSeekBarChangeListener
{
    private final TextView valueView;
    final StereoEditorAdapter owner;
    
    /* default */StereoSeekListener(StereoEditorAdapter owner, TextView aValue)
    {
        super();
        this.owner = owner;
        this.valueView = aValue;
    }
    
    @Override
    public final void onProgressChanged(SeekBar seekbar, int value,
                                        boolean fromuser)
    {
        // Skips the callbacks that setProgress fires from getView.
        if (!fromuser)
            return;
        // The bar value is stored as is, without the offset the reverb listener adds.
        this.owner.owner.intensity = value;
        this.owner.owner.recalculate();
        this.valueView.setText(Integer.toString(this.owner.owner.intensity));
    }
    
    @Override
    public final void onStartTrackingTouch(SeekBar seekbar)
    {
    }
    
    @Override
    public final void onStopTrackingTouch(SeekBar seekbar)
    {
        this.owner.notifyDataSetChanged();
    }
    
}

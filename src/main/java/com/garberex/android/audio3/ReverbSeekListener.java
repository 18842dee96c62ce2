/*
 * Applies a reverb seek bar drag to the effect's params slot and, for slots 0..5, to the native
 * instance at once, then updates the row's number. It reaches the effect through the adapter's
 * owner field.
 */
package com.garberex.android.audio3;

import android.widget.SeekBar;
import android.widget.TextView;

final class ReverbSeekListener implements SeekBar.OnSeekBarChangeListener
{
    private final int index;
    private final TextView valueView;
    final ReverbEditorAdapter owner;
    
    /* default */ReverbSeekListener(ReverbEditorAdapter adapter, int index,
                                    TextView textview)
    {
        super();
        owner = adapter;
        this.index = index;
        valueView = textview;
    }
    
    @Override
    public final void onProgressChanged(SeekBar seekbar, int progress,
                                        boolean fromuser)
    {
        // setProgress in getView also fires this callback; returning here keeps those programmatic
        // updates from writing back.
        if (!fromuser)
            return;
        // Stored one above the bar position, so progress 0..100 becomes 1..101, inside the byte
        // range.
        owner.owner.params[index] = (byte)(progress + 1);
        switch (index) {
            case 0:
                GVerb.setroomsize(owner.owner.handle,
                                  owner.owner.params[0]);
                break;
            case 1:
                GVerb.setrevtime(owner.owner.handle, owner.owner.params[1]);
                break;
            case 2:
                GVerb.setdamping(owner.owner.handle,
                                 (float) owner.owner.params[2] / 100);
                break;
            case 3:
                GVerb.setinputbandwidth(owner.owner.handle,
                                        (float) owner.owner.params[3] / 100);
                break;
            case 4:
                GVerb.setearlylevel(owner.owner.handle,
                                    (float) owner.owner.params[4] / 100);
                break;
            case 5:
                GVerb.settaillevel(owner.owner.handle,
                                   (float) owner.owner.params[5] / 100);
                break;
            // Slot 6, the wet percentage, needs no native call because processLongs reads it on
            // each sample.
            default:
                break;
        }
        valueView.setText(Integer.toString(owner.owner.params[index]));
    }
    
    @Override
    public final void onStartTrackingTouch(SeekBar seekbar)
    {
    }
    
    @Override
    public final void onStopTrackingTouch(SeekBar seekbar)
    {
        // Redraws the rows so that each bar and label is rebound from params.
        owner.notifyDataSetChanged();
    }
    
}

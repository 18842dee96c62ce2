/*
 * Runs a direct-form IIR filter for subclasses that only choose coefficients. A subclass
 * recalculate fills inputCoeffs and feedbackCoeffs and then calls this recalculate, which
 * allocates zeroed history buffers of matching lengths. Each processed sample is pushed to the
 * front of the input history. The output is the sum of input coefficients times past inputs plus
 * feedback coefficients times past outputs, and it is then pushed to the front of the output
 * history. The single frequency setting is edited by a seekbar that recalculates on every move,
 * and it is saved, loaded and copied here for all subclasses.
 */
package com.garberex.android.audio3;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.garberex.android.files.LittleEndianReader;
import com.garberex.android.files.LittleEndianWriter;
import com.garberex.android.tools3.R;

import java.io.IOException;

public abstract class IirFilter extends Effect {
    
    
    /**
     * inputCoeffs[k] weights the input from k samples back. feedbackCoeffs[k] weights the output
     * from k+1 samples back and is added rather than subtracted, so its sign is part of the
     * coefficient.
     */
    protected float[] inputCoeffs;              // Precalculated filter coefficients
    protected float[] feedbackCoeffs;           //
    
    /**
     * History buffers with index 0 as the newest value. They are null until recalculate runs and
     * are replaced with zeros on each recalculate.
     */
    float[] inputHistoryLeft, inputHistoryRight;
    float[] outputHistoryLeft, outputHistoryRight;
    float accumLeft, accumRight;
    /**
     * Loop counter kept as a field. The process methods name their sample index j to keep it apart
     * from this counter.
     */
    int i;
    int frequency = 50000;                      // A scalar that influences the chosen filter's cut-off frequency.
    
    /**
     * Static, so one limit is shared by every filter; it is also the seekbar maximum.
     */
    static int maxFrequency = 150000;           // The maximum allowed for the member 'frequency'
    
    
    public IirFilter(String name, int typeId) {
        super(name, typeId);
    }
    
    
    @Override
    public synchronized void recalculate() {
        // Fresh buffers clear all filter memory, so every seekbar move restarts the filter from
        // silence. This must run after the subclass sets the coefficient arrays, because their
        // lengths size the buffers.
        inputHistoryLeft = new float[inputCoeffs.length];
        inputHistoryRight = new float[inputCoeffs.length];
        outputHistoryLeft = new float[feedbackCoeffs.length];
        outputHistoryRight = new float[feedbackCoeffs.length];
    }
    
    
    @Override
    public void showSettings(Context context) {
        
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.lst_volume, 
                android.R.id.text1, new String[] {"Frequency"}) {
            
            @Override
            public View getView(final int pos, View view, ViewGroup parent) {
                view = super.getView(pos, view, parent);
                final TextView valueView = (TextView) view.findViewById(R.id.value);
                SeekBar seekBar = (SeekBar) view.findViewById(R.id.seekbar);
                
                switch (pos) {
                
                case 0:
                    seekBar.setMax(maxFrequency);
                    seekBar.setProgress(frequency);
                    valueView.setText(Integer.toString(frequency));
                    seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                        @Override
                        public void onStartTrackingTouch(SeekBar seekbar) {}

                        @Override
                        public void onStopTrackingTouch(SeekBar seekbar) {
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onProgressChanged(SeekBar seekbar, int value, boolean fromUser) {
                            // Programmatic progress changes report fromUser false and are ignored.
                            if (fromUser) {
                                frequency = value;
                                // Rebuilds the coefficients and histories at once, so the new
                                // setting applies from the next sample.
                                recalculate();
                                valueView.setText(Integer.toString(frequency));
                            }
                        }
                    });
                    break;
                    
                }
                
                return view;
            }
        };
        
        new AlertDialog.Builder(context)
            .setTitle(name)
            .setAdapter(adapter, null)
            .setNegativeButton(context.getString(R.string.close), null)
            .show();
    }
    
    
    @Override
    public void readState(LittleEndianReader in) throws IOException {
        
        super.readState(in);
        
        // Read after the base class state, matching writeState's order. recalculate is not called
        // here.
        frequency = Integer.reverseBytes(in.readInt());
    }
    
    
    @Override
    public void writeState(LittleEndianWriter out) throws IOException {
        
        super.writeState(out);
        
        out.writeLeInt(frequency);
    }
    
    
    @Override
    public void copyFrom(Effect other) {
        
        super.copyFrom(other);
        
        // other must be an IirFilter. Only frequency is copied, not coefficients or histories.
        frequency = ((IirFilter) other).frequency;
    }

    
    @Override
    public final void processLongs(long[] left, long[] right, int j) {
        
        // System.arraycopy shifts overlapping ranges as if through a temporary copy. Each past
        // input moves one slot older and the oldest is dropped. With a single coefficient the
        // length is 0 and nothing moves.
        System.arraycopy(inputHistoryLeft, 0, inputHistoryLeft, 1, inputHistoryLeft.length - 1);
        System.arraycopy(inputHistoryRight, 0, inputHistoryRight, 1, inputHistoryRight.length - 1);
        inputHistoryLeft[0] = left[j];
        inputHistoryRight[0] = right[j];
        
        accumLeft = 0;
        for (i=0; i<inputCoeffs.length; i++) {
            accumLeft += inputCoeffs[i] * inputHistoryLeft[i];
        }
        // outputHistory[0] still holds the previous output here, because the output history is
        // shifted only after the sum.
        for (i=0; i<feedbackCoeffs.length; i++) {
            accumLeft += feedbackCoeffs[i] * outputHistoryLeft[i];
        }
        
        accumRight = 0;
        for (i=0; i<inputCoeffs.length; i++) {
            accumRight += inputCoeffs[i] * inputHistoryRight[i];
        }
        for (i=0; i<feedbackCoeffs.length; i++) {
            accumRight += feedbackCoeffs[i] * outputHistoryRight[i];
        }
        
        System.arraycopy(outputHistoryLeft, 0, outputHistoryLeft, 1, outputHistoryLeft.length - 1);
        System.arraycopy(outputHistoryRight, 0, outputHistoryRight, 1, outputHistoryRight.length - 1);
        outputHistoryLeft[0] = accumLeft;
        outputHistoryRight[0] = accumRight;
        
        // The long cast truncates toward zero.
        left[j] = (long) accumLeft;
        right[j] = (long) accumRight;
    }


    @Override
    public final void processShorts(short[] samples, int j) {

        // The mono path uses only the left buffers, which it shares with processLongs.
        System.arraycopy(inputHistoryLeft, 0, inputHistoryLeft, 1, inputHistoryLeft.length - 1);
        inputHistoryLeft[0] = samples[j];

        accumLeft = 0;
        for (i=0; i<inputCoeffs.length; i++) {
            accumLeft += inputCoeffs[i] * inputHistoryLeft[i];
        }
        for (i=0; i<feedbackCoeffs.length; i++) {
            accumLeft += feedbackCoeffs[i] * outputHistoryLeft[i];
        }

        System.arraycopy(outputHistoryLeft, 0, outputHistoryLeft, 1, outputHistoryLeft.length - 1);
        outputHistoryLeft[0] = accumLeft;

        // The short cast goes through int, so values outside the short range wrap.
        samples[j] = (short) accumLeft;
    }
}

/*
 * Adds a feedback echo one sample at a time: each output sample is stored in a circular delay line
 * and, lengthSamples calls later, read back, scaled by decayPercent and added to that call's
 * input. recalculate turns lengthPercent into a sample count from the host sample rate.
 * showSettings edits the two percentages through seekbars that apply each change as they move, and
 * readState, writeState and copyFrom carry the same two values. processLongs works on separate
 * left and right arrays and processShorts on a single array; both share position and the left
 * delay line.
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
import java.util.Arrays;

public final class EchoDelay extends Effect {
    
    /**
     * Share of the delayed sample added back on each pass. The seekbar keeps it in 0..99, so the
     * gain stays below 1 and repeats fade: at the default 60 an impulse echoes at 0.6, 0.36, 0.216
     * of its size.
     */
    int decayPercent = 60;
    /**
     * Delay length as a percentage of one second of audio, 0..100 from the seekbar.
     */
    int lengthPercent = 30;
    /**
     * Next slot to read and write in the delay lines; it wraps back to 0 once it reaches
     * lengthSamples.
     */
    int position = 0;
    /**
     * Delay in samples, set only by recalculate and 0 until recalculate has run.
     */
    int lengthSamples = 0;
    
    /**
     * Allocated on the first processed sample with 48001 slots, one more than the 48000-sample cap
     * in recalculate.
     */
    long[] delayLeft = null;
    long[] delayRight = null;
    
    
    public EchoDelay() {
        super("Echo delay", 6);
    }
    
    
    @Override
    public synchronized void recalculate() {
        
        // Example: 30% at 44100 Hz gives 30 * 44100 / 100 = 13230 samples. 100% at 96000 Hz would
        // give 96000 and is capped at 48000, so every index stays inside the delay lines.
        lengthSamples = Math.min(
                48000, 
                lengthPercent * host.sampleRate / 100);

    }
    
    
    @Override
    public void showSettings(Context context) {
        
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.lst_volume, 
                android.R.id.text1, new String[] {"Decay", "Length"}) {
            @Override
            public View getView(final int pos, View view, ViewGroup parent) {
                view = super.getView(pos, view, parent);
                final TextView valueView = (TextView) view.findViewById(R.id.value);
                SeekBar seekBar = (SeekBar) view.findViewById(R.id.seekbar);
                
                // Row 0 edits decayPercent and row 1 edits lengthPercent. Views may be recycled,
                // so each call resets the max, progress, text and listener for its own row.
                switch (pos) {
                case 0:
                    seekBar.setMax(99);
                    seekBar.setProgress(decayPercent);
                    valueView.setText(Integer.toString(decayPercent));
                    seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                        @Override
                        public void onStartTrackingTouch(SeekBar seekbar) {}

                        @Override
                        public void onStopTrackingTouch(SeekBar seekbar) {
                            // Rebinds every row through getView once the drag ends.
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onProgressChanged(SeekBar seekbar, int value, boolean fromUser) {
                            // Programmatic setProgress calls report fromUser false and are ignored
                            // here.
                            if (fromUser) {
                                decayPercent = value;
                                recalculate();
                                valueView.setText(Integer.toString(decayPercent));
                            }
                        }
                    });
                    break;
                case 1:
                    seekBar.setMax(100);
                    seekBar.setProgress(lengthPercent);
                    valueView.setText(Integer.toString(lengthPercent));
                    seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                        @Override
                        public void onStartTrackingTouch(SeekBar seekbar) {}

                        @Override
                        public void onStopTrackingTouch(SeekBar seekbar) {
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onProgressChanged(SeekBar seekbar, int value, boolean fromUser) {
                            if (fromUser) {
                                lengthPercent = value;
                                // Recomputes lengthSamples at once, so the new delay applies from
                                // the next processed sample.
                                recalculate();
                                valueView.setText(Integer.toString(lengthPercent));
                            }
                        }
                    });
                    break;
                }
                
                return view;
            }
        };
        
        // The close button only dismisses the dialog, because the seekbars have already applied
        // each change.
        new AlertDialog.Builder(context)
            .setTitle(name)
            .setAdapter(adapter, null)
            .setNegativeButton(context.getString(R.string.close), null)
            .show();
    }

    
    @Override
    public void readState(LittleEndianReader in) throws IOException {
        super.readState(in);
        // Reads the two values after the base class state, in the order writeState writes them.
        decayPercent = Integer.reverseBytes(in.readInt());
        lengthPercent = Integer.reverseBytes(in.readInt());
    }

    
    @Override
    public void writeState(LittleEndianWriter out) throws IOException {
        super.writeState(out);
        out.writeLeInt(decayPercent);
        out.writeLeInt(lengthPercent);
    }
    
    
    @Override
    public void copyFrom(Effect other) {
        super.copyFrom(other);
        // other must be an EchoDelay or the cast throws ClassCastException. Only the settings are
        // copied, not the delay lines or position.
        decayPercent = ((EchoDelay) other).decayPercent;
        lengthPercent = ((EchoDelay) other).lengthPercent;
    }
    
    
    @Override
    public void processLongs(long[] left, long[] right, int i) {
        
        // Delay lines sized for the longest allowed delay
        // The right line is checked, as the mono path makes only the left one.
        if (delayRight == null) {
            delayLeft = new long[48001];
            delayRight = new long[48001];
        }
        
        // Wraps before indexing, which also covers lengthSamples shrinking below position. With
        // lengthSamples 0 the slot resets to 0 on every call, so each sample reads what the
        // previous call wrote, the same as a one-sample delay.
        if (position >= lengthSamples) position = 0;
        
        // The slot is read before it is written, so it still holds the output from lengthSamples
        // calls ago. The mixed output is what gets stored, so echoes feed back into later echoes.
        // Long division truncates toward zero.
        left[i] += delayLeft[position] * decayPercent / 100;
        delayLeft[position] = left[i];
        right[i] += delayRight[position] * decayPercent / 100;
        delayRight[position] = right[i];
        
        position++;
    }
    
    
    @Override
    public void processShorts(short[] samples, int i) {

        if (delayLeft == null) delayLeft = new long[48001];
            
        if (position >= lengthSamples) position = 0;

        // The compound assignment narrows the long sum back to short, so sums outside the short
        // range wrap, and the wrapped value is what gets stored.
        samples[i] += delayLeft[position] * decayPercent / 100;
        delayLeft[position] = samples[i];

        position++;
    }
    
    
    @Override
    public void reset() {
        // Either line may still be null if nothing has been processed yet. Setting position to 0
        // restarts the ring at its first slot.
        if (delayLeft != null) Arrays.fill(delayLeft, 0L);
        if (delayRight != null) Arrays.fill(delayRight, 0L);
        position = 0;
    }
}

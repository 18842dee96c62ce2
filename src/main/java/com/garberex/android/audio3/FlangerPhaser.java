/*
 * Runs the signal through a chain of first-order allpass sections whose coefficient is swept by a
 * slow cosine oscillator, then blends the result with the dry input. Each sample first gets the
 * previous filtered output added back, scaled by feedback. It then passes through stages allpass
 * sections, and the last section's output is both kept for the next sample's feedback and mixed
 * with the input by dryWet. recalculate derives the oscillator's per-sample phase step and the
 * curve normaliser from the host sample rate, so it needs to run before processing. The settings
 * dialog edits six integers through seekbars, and readState, writeState and copyFrom carry seven
 * fields in one fixed order.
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

public final class FlangerPhaser extends Effect {
    
    
    /**
     * Oscillator rate setting, 1..300 from the seekbar; it scales phaseStep in recalculate.
     */
    int frequency = 5;
    int mixMode = 0;
    /**
     * The seekbar range is 1..90. The previous output is added back as prev * feedback / 100 in
     * float arithmetic.
     */
    int feedback = 45;     // Percents
    /**
     * Offset added, in radians, to the oscillator's cosine argument; 1..100 from the seekbar.
     */
    int startPhase = 10;
    /**
     * Sets how far the allpass coefficient swings. The coefficient runs between 1 - depth/255 and
     * 1, which is about 0.498..1 at the default 128.
     */
    int depth = 128;       // 0-255
    /**
     * Number of sections run per sample, 1..16 from the seekbar. The state arrays have 255 slots,
     * so any value up to 255 stays in bounds.
     */
    int stages = 2;        // Number of 1st order allpass filters
    /**
     * Weight of the filtered signal out of 255; the dry input gets 255 - dryWet.
     */
    int dryWet = 128;      // 0-255
    
    /**
     * Sample counter that drives the oscillator phase. Both the stereo and the mono path advance
     * it.
     */
    int tick;
    /**
     * Allpass coefficient, recomputed every updateInterval samples and held in between.
     */
    float lfoValue;
    
    /**
     * One state value per allpass section, kept across samples.
     */
    float[] allpassLeft = new float[255];     // Temp. storage for the allpass filters
    float[] allpassRight = new float[255];
    /**
     * Filtered output of the previous sample, fed back into the next input.
     */
    float prevLeft, prevRight;
    float mixedLeft, mixedRight;
    /**
     * Equals e^lfoShape - 1, the curve's value at full input, so dividing by it maps the curve
     * onto 0..1.
     */
    float expNorm;
    /**
     * tmpState and stage are scratch values for the allpass loop, kept as fields and shared by
     * both process methods.
     */
    float tmpState;
    int stage;
    /**
     * Radians the oscillator advances per sample.
     */
    float phaseStep;
    
    // Recalculation interval in samples. Larger values increase performance but may introduce stepping.
    static int updateInterval = 20;
    
    // LFO waveform shape parameter
    static int lfoShape = 4;
    
    
    public FlangerPhaser() {
        super("Flanger (Phaser)", 8);
    }
    
    
    @Override
    public void recalculate() {
        
        // Example: frequency 5 at 44100 Hz gives about 1.781e-5 per sample. One full cosine cycle
        // then takes 2π / 1.781e-5 ≈ 352800 samples, which is 8 seconds.
        phaseStep = 0.15707964F * frequency / host.sampleRate;
        // With lfoShape 4 this is e^4 - 1 ≈ 53.6. It has to be refreshed here whenever lfoShape
        // changes, because both process methods divide by it.
        expNorm = (float) Math.exp(lfoShape) - 1;
    }
    
    
    @Override
    public void showSettings(Context context) {
        
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.lst_volume, 
                android.R.id.text1, new String[] {"Frequency", "Feedback", "Start Phase", "Depth", "Stages", 
                "Dry/Wet Ratio"}) {
            
            @Override
            public View getView(final int pos, View view, ViewGroup parent) {
                view = super.getView(pos, view, parent);
                final TextView valueView = (TextView) view.findViewById(R.id.value);
                SeekBar seekBar = (SeekBar) view.findViewById(R.id.seekbar);
                
                // Every seekbar shows value - 1 as its progress, so no stored setting drops below
                // 1: frequency 1..300, feedback 1..90, start phase 1..100, depth and dry/wet
                // 1..255, stages 1..16. Each case rebinds its own listener because row views may
                // be recycled.
                switch (pos) {
                
                case 0:
                    seekBar.setMax(299);
                    seekBar.setProgress(frequency - 1);
                    valueView.setText(Integer.toString(frequency));
                    seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                        @Override
                        public void onStartTrackingTouch(SeekBar seekbar) {}

                        @Override
                        public void onStopTrackingTouch(SeekBar seekbar) {
                            // Redraws every row after the drag ends.
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onProgressChanged(SeekBar seekbar, int value, boolean fromUser) {
                            // Programmatic progress changes report fromUser false and are skipped.
                            if (fromUser) {
                                frequency = value + 1;
                                // The new rate goes into phaseStep at once. tick is kept while
                                // only the step changes, so the oscillator phase tick * phaseStep
                                // jumps.
                                recalculate();
                                valueView.setText(Integer.toString(frequency));
                            }
                        }
                    });
                    break;
                    
                case 1:
                    seekBar.setMax(89);
                    seekBar.setProgress(feedback - 1);
                    valueView.setText(Integer.toString(feedback));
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
                                feedback = value + 1;
                                recalculate();
                                valueView.setText(Integer.toString(feedback));
                            }
                        }
                    });
                    break;
                    
                case 2:
                    seekBar.setMax(99);
                    seekBar.setProgress(startPhase - 1);
                    valueView.setText(Integer.toString(startPhase));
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
                                startPhase = value + 1;
                                recalculate();
                                valueView.setText(Integer.toString(startPhase));
                            }
                        }
                    });
                    break;
                    
                case 3:
                    seekBar.setMax(254);
                    seekBar.setProgress(depth - 1);
                    valueView.setText(Integer.toString(depth));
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
                                depth = value + 1;
                                recalculate();
                                valueView.setText(Integer.toString(depth));
                            }
                        }
                    });
                    break;
                    
                case 4:
                    seekBar.setMax(15);
                    seekBar.setProgress(stages - 1);
                    valueView.setText(Integer.toString(stages));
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
                                // Lowering stages leaves the state of the dropped sections in
                                // their slots, and that state is reused if they are enabled again.
                                stages = value + 1;
                                recalculate();
                                valueView.setText(Integer.toString(stages));
                            }
                        }
                    });
                    break;
                    
                case 5:
                    seekBar.setMax(254);
                    seekBar.setProgress(dryWet - 1);
                    valueView.setText(Integer.toString(dryWet));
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
                                dryWet = value + 1;
                                recalculate();
                                valueView.setText(Integer.toString(dryWet));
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
        
        // Fields are read after the base class state, in exactly the order writeState writes them.
        frequency = Integer.reverseBytes(in.readInt());
        mixMode = Integer.reverseBytes(in.readInt());
        feedback = Integer.reverseBytes(in.readInt());
        startPhase = Integer.reverseBytes(in.readInt());
        depth = Integer.reverseBytes(in.readInt());
        stages = Integer.reverseBytes(in.readInt());
        dryWet = Integer.reverseBytes(in.readInt());
    }
    
    
    @Override
    public void writeState(LittleEndianWriter out) throws IOException {
        
        super.writeState(out);
        
        out.writeLeInt(frequency);
        out.writeLeInt(mixMode);
        out.writeLeInt(feedback);
        out.writeLeInt(startPhase);
        out.writeLeInt(depth);
        out.writeLeInt(stages);
        out.writeLeInt(dryWet);
    }
    
    
    @Override
    public void copyFrom(Effect other) {
        
        super.copyFrom(other);
        
        // other must be a FlangerPhaser or the cast throws. Filter state, tick and the oscillator
        // value are not copied.
        frequency = ((FlangerPhaser) other).frequency;
        mixMode = ((FlangerPhaser) other).mixMode;
        feedback = ((FlangerPhaser) other).feedback;
        startPhase = ((FlangerPhaser) other).startPhase;
        depth = ((FlangerPhaser) other).depth;
        stages = ((FlangerPhaser) other).stages;
        dryWet = ((FlangerPhaser) other).dryWet;
    }
    
    
    @Override
    public void processLongs(long[] left, long[] right, int i) {
    
        // Mix: feedback
        mixedLeft = left[i] + prevLeft * feedback / 100;
        // prevLeft and prevRight hold the final allpass output of the previous sample. With
        // feedback 45, an output of 1000 adds 450 to the next input.
        mixedRight = right[i] + prevRight * feedback / 100;
        
        // Calculate LFO
        if (tick % updateInterval == 0) {
            // Maps the cosine from -1..1 onto 0..1; startPhase shifts where the sweep begins.
            lfoValue = ((float) Math.cos(tick * phaseStep + startPhase) + 1) / 2;
            // Bends the 0..1 value along e^(lfoShape*v) and rescales it, so it is still 0 at 0 and
            // 1 at 1. A midpoint of 0.5 becomes (e^2 - 1)/(e^4 - 1) ≈ 0.119.
            lfoValue = ((float) Math.exp(lfoValue * lfoShape) - 1) / expNorm;
            lfoValue = 1 - (lfoValue / 255) * depth;            // LFO phase delay
        }
        // Counts every sample, including those between oscillator updates, so the phase advances
        // by phaseStep per sample.
        tick++;
        
        
        // Allpass filters
        for (stage=0; stage<stages; stage++) {
            // Each section computes new state = x + a*old state and output = old state - a*new
            // state, with a = lfoValue. The output becomes the next section's input.
            tmpState = allpassLeft[stage];
            allpassLeft[stage] = 1 * (mixedLeft + lfoValue * tmpState);
            mixedLeft = tmpState - (lfoValue * allpassLeft[stage]);
            
            tmpState = allpassRight[stage];
            allpassRight[stage] = 1 * (mixedRight + lfoValue * tmpState);
            mixedRight = tmpState - (lfoValue * allpassRight[stage]);
        }
        
        // Saved after the whole chain but before the dry/wet mix, so feedback uses only the
        // filtered signal.
        prevLeft = mixedLeft;
        prevRight = mixedRight;
        
        // Dry/wet mix
        left[i] = (long) ((mixedLeft * dryWet + left[i] * (255 - dryWet)) / 255);
        // Both mix lines read the original input from the arrays before overwriting it. Example at
        // dryWet 128: wet 1000 and dry 2000 give (128000 + 254000) / 255 ≈ 1498. The long cast
        // truncates toward zero.
        right[i] = (long) ((mixedRight * dryWet + right[i] * (255 - dryWet)) / 255);
    }
    
    
    @Override
    public void processShorts(short[] samples, int i) {

        // Mix: feedback
        mixedLeft = samples[i] + prevLeft * feedback / 100;
        
        // Calculate LFO
        if (tick % updateInterval == 0) {
            lfoValue = ((float) Math.cos(tick * phaseStep + startPhase) + 1) / 2;
            lfoValue = ((float) Math.exp(lfoValue * lfoShape) - 1) / expNorm;
            lfoValue = 1 - (lfoValue / 255) * depth;            // LFO phase delay
        }
        tick++;

        // Allpass filters
        for (stage=0; stage<stages; stage++) {
            // The mono path uses only the left-channel state, so it shares allpassLeft, prevLeft,
            // tick and lfoValue with processLongs.
            tmpState = allpassLeft[stage];
            allpassLeft[stage] = 1 * (mixedLeft + lfoValue * tmpState);
            mixedLeft = tmpState - (lfoValue * allpassLeft[stage]);
        }

        // The following short cast converts the float through int, so results outside the short
        // range wrap instead of clipping.
        prevLeft = mixedLeft;

        // Dry/wet mix
        samples[i] = (short) ((mixedLeft * dryWet + samples[i] * (255 - dryWet)) / 255);
    }
}

/*
 * Supplies one-pole low-pass coefficients to IirFilter, giving y = (1 - w)·x + w·y_prev. The two
 * gains sum to 1, so a constant input passes through unchanged.
 */
package com.garberex.android.audio3;

import com.garberex.android.files.LittleEndianReader;
import com.garberex.android.files.LittleEndianWriter;

import java.io.IOException;

// A filter with just one pole in the z-transform.
// i.e. an IIR filter with only one feedback coefficient.

public final class LowPassSpFilter extends IirFilter {
    
    
    public LowPassSpFilter() {
        super("Low pass (SP)", 10);
    }
    
    
    @Override
    public synchronized void recalculate() {
        
        // frequency 0..150000 is mapped to 0..1000 before the exponent. The default 50000 at 44100
        // Hz gives about 333.3, so w ≈ 0.954 and the input gain is ≈ 0.046.
        float w = (float) Math.exp(frequency * 1000.0f / maxFrequency / host.sampleRate * (-2 * Math.PI));
        inputCoeffs = new float[] {1 - w};
        feedbackCoeffs = new float[] {w};
        
        super.recalculate();
    }
    
    
    @Override
    public void readState(LittleEndianReader in) throws IOException {
        super.readState(in);
    }
    
    
    @Override
    public void writeState(LittleEndianWriter out) throws IOException {
        super.writeState(out);
    }
    
    
    @Override
    public void copyFrom(Effect other) {
        super.copyFrom(other);
    }

}

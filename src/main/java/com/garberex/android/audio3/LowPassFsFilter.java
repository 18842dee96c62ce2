package com.garberex.android.audio3;

import com.garberex.android.files.LittleEndianReader;
import com.garberex.android.files.LittleEndianWriter;

import java.io.IOException;

// A filter with four nested identical poles in the z-transform.
// i.e. an IIR filter with only four feedback coefficients.

public final class LowPassFsFilter extends IirFilter {
    
    
    public LowPassFsFilter() {
        super("Low pass (FS)", 31);
    }
    
    
    @Override
    public synchronized void recalculate() {
        
        // Maps frequency 0..maxFrequency to an exponent input of 60..5060 before dividing by the
        // sample rate; -14.445 then scales the exponent.
        float w = (float) Math.exp((frequency * 5000.0f / maxFrequency + 60.0f) / host.sampleRate * -14.445);
        // Gain (1-w)^4 sets the DC gain to exactly 1 for four poles at w.
        inputCoeffs = new float[] {(float) Math.pow(1 - w, 4)};
        // Coefficients are the expansion of (1 - w z^-1)^4 moved to the feedback side, which gives
        // 4w, -6w^2, 4w^3, -w^4.
        feedbackCoeffs = new float[] {4 * w, -6 * w * w, 4 * w * w * w, w * (-w * w * w)};
        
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

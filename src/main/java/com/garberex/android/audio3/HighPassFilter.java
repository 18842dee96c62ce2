/*
 * Supplies first-order high-pass coefficients to the IirFilter engine, which handles all sample
 * processing, settings and saved state.
 */
package com.garberex.android.audio3;

import com.garberex.android.files.LittleEndianReader;
import com.garberex.android.files.LittleEndianWriter;

import java.io.IOException;

// First-order high-pass filter: two input coefficients and one feedback coefficient.

public final class HighPassFilter extends IirFilter {
    
    
    public HighPassFilter() {
        super("High pass", 9);
    }
    
    
    @Override
    public synchronized void recalculate() {
        
        // Example: frequency 1000 at 44100 Hz gives w ≈ 0.867, so y = 0.934·(x - x_prev) +
        // 0.867·y_prev. A constant input cancels, so the output at DC is zero.
        float w = (float) Math.exp((float) frequency / host.sampleRate * (-2 * Math.PI));
        inputCoeffs = new float[] {(w + 1) / 2, -(w + 1) / 2};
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

/*
 * Widens the stereo image by boosting each channel's difference from the mid signal and averaging
 * the result with the input. intensity is the saved and edited setting, and recalculate turns it
 * into widthScale, which processLongs uses on each sample.
 */
package com.garberex.android.audio3;

import android.app.AlertDialog;
import android.content.Context;

import com.garberex.android.files.LittleEndianReader;
import com.garberex.android.files.LittleEndianWriter;
import com.garberex.android.tools3.R;

import java.io.IOException;

public final class StereoWideningEffect extends Effect
{
    /**
     * The default of 10000 gives a widthScale of 6.5536. At 0 the scale is 0, so each output
     * becomes the average of the input and the mid signal.
     */
    int intensity;
    float widthScale;
    /**
     * Per-sample scratch values, overwritten on every call.
     */
    float midLevel;
    float sideLeft;
    float sideRight;
    float outLevel;
    
    public StereoWideningEffect()
    {
        super("3D Sound (Stereo)", 17);
        intensity = 10000;
    }
    
    @Override
    public final synchronized void recalculate()
    {
        widthScale = 6.5536f * (intensity / 10000f);
    }
    
    @Override
    public final void showSettings(Context aContext)
    {
        StereoEditorAdapter adapter = new StereoEditorAdapter(this, aContext,
                                                              R.layout.lst_volume,
                                                              new String[] { "Volume" });
        new AlertDialog.Builder(aContext).setTitle(name).setAdapter(adapter,
                                                                    null)
        .setNegativeButton(aContext.getString(R.string.close), null).show();
    }
    
    @Override
    public final void readState(LittleEndianReader stream)
        throws IOException
    {
        super.readState(stream);
        intensity = Integer.reverseBytes(stream.readInt());
    }
    
    @Override
    public final void writeState(LittleEndianWriter stream)
        throws IOException
    {
        super.writeState(stream);
        stream.writeLeInt(intensity);
    }
    
    @Override
    public final void copyFrom(Effect sourceEffect)
    {
        super.copyFrom(sourceEffect);
        intensity = ((StereoWideningEffect)sourceEffect).intensity;
    }
    
    @Override
    public final void processLongs(long[] leftSample, long[] rightSample,
                                   int index)
    {
        // Example with scale 6.5536, L 1000 and R 0: mid is 500 and the sides are ±500. Left
        // becomes (500+3276.8+1000)/2, truncated to 2388, and right becomes (500-3276.8+0)/2,
        // truncated to -1388.
        midLevel = (leftSample[index] + rightSample[index]) / 2.0f;
        sideLeft = leftSample[index] - midLevel;
        sideRight = rightSample[index] - midLevel;
        outLevel = (midLevel + (sideLeft * widthScale));
        outLevel = (outLevel + leftSample[index]) / 2;
        // mid was taken before this write, so the right channel below still uses the original
        // pair.
        leftSample[index] = (long)outLevel;
        outLevel = (midLevel + (sideRight * widthScale));
        outLevel = (outLevel + rightSample[index]) / 2;
        rightSample[index] = (long)outLevel;
    }
    
    @Override
    public final void processShorts(short[] leftSample, int index)
    {
        /* empty */
    }
}

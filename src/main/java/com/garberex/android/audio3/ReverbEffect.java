/*
 * Reverb stage backed by a native GVerb instance referenced by handle. Settings live as
 * percent-style bytes in params. recalculate creates or re-inits the instance from them, while
 * readState and the seek listener push single values through the GVerb setters. The per-sample
 * methods mix the native output with the dry signal, reset flushes the instance and finalize
 * closes it.
 */
package com.garberex.android.audio3;

import android.app.AlertDialog;
import android.content.Context;

import com.garberex.android.files.LittleEndianReader;
import com.garberex.android.files.LittleEndianWriter;
import com.garberex.android.tools3.R;

import java.io.IOException;
import java.util.Arrays;

public final class ReverbEffect extends Effect
{
    /* package */byte[] params;
    /**
     * Shared by all reverbs and set in the static block; recalculate passes them where params has
     * no slot.
     */
    static byte defaultMaxRoomSize;
    static byte defaultSpread;
    /* package */int handle;
    
    public ReverbEffect()
    {
        super("Reverb", 29);
        // Slots 0..6 follow the seven names in showSettings in order; slot 6 is the wet percentage
        // read by the process methods, and slot 7 is only saved and copied.
        params = new byte[] {
            40, 7, 50, 50, 50,
            50, 50, 0
        };
        // Stays 0 until recalculate first gets a handle from GVerb.init.
        handle = 0;
    }
    
    @Override
    public final synchronized void recalculate()
    {
        // Rate 0 means the host has not been set up, so no native instance is made or rebuilt.
        if (host.sampleRate != 0) {
            // Percent bytes become 0..1 floats, e.g. damping 50 gives 0.5; the max room size and
            // the spread come from the static defaults, not from params.
            handle = GVerb.init(handle, host.sampleRate, defaultMaxRoomSize, params[0],
                                params[1],
                                (float)params[2] / 100,
                                (float)defaultSpread / 100,
                                (float)params[3] / 100,
                                (float)params[4] / 100,
                                (float)params[5] / 100);
        }
    }
    
    @Override
    public final void showSettings(Context aContext)
    {
        ReverbEditorAdapter adapter = new ReverbEditorAdapter(this,
                                                              aContext,
                                                              R.layout.lst_volume,
                                                              new String[] {
                                                                  "Room Size", "Revision Time", "Damping",
                                                                  "Input Band Width", "Early Level",
                                                                  "Tail Level", "Dry/Wet Ratio" });
        new AlertDialog.Builder(aContext).setTitle(name).setAdapter(adapter,
                                                                    null)
        .setNegativeButton(aContext.getString(R.string.close), null).show();
    }
    
    @Override
    public final void readState(LittleEndianReader aStream)
        throws IOException
    {
        int I;
        super.readState(aStream);
        for (I = 0; I < params.length; I++) {
            params[I] = aStream.readByte();
        }
        // Pushes slots 0..5 straight into the native instance; slot 6 needs no push because mixing
        // happens in Java. When load calls this before addEffect, handle is still 0, and the later
        // recalculate passes the loaded values to init.
        GVerb.setroomsize(handle, params[0]);
        GVerb.setrevtime(handle, params[1]);
        GVerb.setdamping(handle, (float)params[2] / 100);
        GVerb.setinputbandwidth(handle, (float)params[3] / 100);
        GVerb.setearlylevel(handle, (float)params[4] / 100);
        GVerb.settaillevel(handle, (float)params[5] / 100);
    }
    
    @Override
    public final void writeState(LittleEndianWriter aStream)
        throws IOException
    {
        int I;
        super.writeState(aStream);
        for (I = 0; I < params.length; I++) {
            aStream.writeByte(params[I]);
        }
    }
    
    @Override
    public final void copyFrom(Effect effect)
    {
        super.copyFrom(effect);
        // Takes its own copy so the two effects do not share one array; the native instance is not
        // updated until recalculate.
        this.params = Arrays.copyOf(((ReverbEffect)effect).params,
                                    ((ReverbEffect)effect).params.length);
    }
    
    @Override
    public final void processLongs(long[] leftSample, long[] rightSample,
                                   int index)
    {
        // Blends by params[6] percent wet. With 50, a dry 1000 and a wet 600 give (1000*50 +
        // 600*50)/100 = 800; with 0 the sample stays dry.
        leftSample[index] = (leftSample[index] * (100 - params[6])
                             + (long)GVerb.processLeft(handle, leftSample[index]) * params[6]) / 100;
        rightSample[index] = (rightSample[index] * (100 - params[6])
                              + (long)GVerb.processRight(handle, rightSample[index]) * params[6]) / 100;
    }
    
    @Override
    public final void processShorts(short[] leftSample, int index)
    {
        // Same blend on the mono sample, using the left channel of the native instance.
        leftSample[index] = (short)((leftSample[index] * (100 - params[6])
                                     + (long)GVerb.processLeft(handle, leftSample[index]) * params[6]) / 100);
    }
    
    @Override
    public final void reset()
    {
        GVerb.flush(handle);
    }
    
    @Override
    protected final void finalize() throws Throwable
    {
        GVerb.close(handle);
        super.finalize();
    }
    
    static {
        defaultMaxRoomSize = 100;
        defaultSpread = 50;
    }
}

/*
 * Stores a channel byte, a tempo, 28 reserved bytes and 24 double parameters, saved after the
 * MusicItem header in that order, with the tempo and the doubles little-endian.
 */
package com.garberex.android.music3;

import android.app.Activity;

import com.garberex.android.files.LittleEndianReader;
import com.garberex.android.files.LittleEndianWriter;

import java.io.IOException;

final class SystemSettings extends MusicItem {
    byte channel;
    byte[] reserved;
    int bpm;
    ParameterBlock params;
	
    public SystemSettings(Activity activity, RhythmPlayer project, int slot) {
        super(activity, project, slot);
        reserved=new byte[28];
        params=new ParameterBlock();
	}
	
    @Override    
    public final String typeName() {
		return "System";
	}


    @Override    
    public final void readData(LittleEndianReader stream, boolean readNameOnly) throws IOException {
        super.readData(stream, readNameOnly);

        channel=stream.readByte();
        bpm=Integer.reverseBytes(stream.readInt());
        stream.read(reserved, 0, reserved.length);
        for (int i=0; i<24; i++) {
            // Each double takes 8 little-endian bytes: the long is byte-reversed and its bits read
            // as a double, the inverse of writeData.
            params.samples[i]=Double.longBitsToDouble(Long.reverseBytes(stream.readLong()));
        }
	}
	
	
    @Override    
    public final void writeData(LittleEndianWriter stream) throws IOException {
        super.writeData(stream);

        stream.writeByte(channel);
        stream.writeLeInt(bpm);
        stream.write(reserved, 0, reserved.length);
        for (int i=0; i<24; i++) {
            stream.writeLong(Long.reverseBytes(Double.doubleToLongBits(params.samples[i])));
        }
    }

    @Override
    public final void reset(boolean keepSamples) {
        name="";
        // params is still null when MusicItem's constructor calls reset, so the check is needed;
        // only the name and parameters are cleared here, not channel or bpm.
        if (params!=null) {
            for (int i=0; i<24; i++) params.samples[i]=0;
        }
	}

}

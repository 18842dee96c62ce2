/*
 * Models one instrument: global volume, tuning, key mode, reverb and chorus, plus a fixed pool of
 * four modes and sixteen sound banks, each bank holding samples for up to 128 keys. The
 * constructor fills every slot up front, and the active counts say how many are in use. The
 * primary sound at index 0 is always treated as present, since the sound loops run to at least
 * one. readData and writeData mirror each other field by field in a little-endian layout after the
 * common MusicItem header, so a change to one must be made to the other.
 */
package com.garberex.android.music3;

import android.app.Activity;

import com.garberex.android.files.LittleEndianReader;
import com.garberex.android.files.LittleEndianWriter;
import com.garberex.android.tools3.AndroidUtils;
import com.garberex.android.tools3.R;

import java.io.IOException;

final class Instrument extends MusicItem {
    /**
     * Fixed pool sizes; the arrays are allocated once at these lengths, and counts read from a
     * file are checked against them.
     */
    static int soundSlotCount=16;
    static int modeSlotCount=4;
    int volume;
    int tuning;
	byte keyMode;
	byte reverb;
	byte chorus;
	SampleBank sounds[];
    /**
     * Number of sound banks in use; zero still serialises the primary bank, because the loops run
     * to Math.max(activeSoundCount, 1).
     */
    byte activeSoundCount;
	InstrumentMode modes[];
    byte activeModeCount;
	
	public Instrument(Activity activity, RhythmPlayer project, int slot) {
		super(activity, project, slot);
        // The super constructor has already called reset(true), which zeroes these counts, before
        // the arrays below exist.
        activeModeCount=0;
        modes=new InstrumentMode[modeSlotCount];
        activeSoundCount=0;
        sounds=new SampleBank[soundSlotCount];
        //create instances for all modes and sounds
        for (int i=0; i<modes.length; i++) {
            modes[i]=new InstrumentMode();
            // Mode 0 and sound 0 get fixed names here because their names are never stored in the
            // file, and readData keeps them.
            if (i==0) modes[i].name="Default mode";
            else modes[i].name="Mode "+i;
        }
        //create instances for all samples and initialize them
        for (int i=0; i<sounds.length; i++) {
            sounds[i]=new SampleBank();
            if (i==0) sounds[i].name="Primary";    //name the primary sound
            else sounds[i].name="Sound "+i;
        }
	}


    //maps the key mode to the pan value of the sounds
    public final void setKeyMode(byte newKeyMode) {
        int index=0;
        keyMode=newKeyMode;
        // Key mode 1 gives pan 2, key mode 2 gives pan 1, and any other value gives pan 0; for
        // example setKeyMode((byte)2) stores 2 and pans every active sound to 1.
        switch(keyMode) {
            case 1: index=2;
                break;
            case 2: index=1;
                break;
            default: index=0;
        }
        // The primary sound is set on its own because, with an activeSoundCount of 0, the loop
        // below runs no times.
        sounds[0].pan=(byte)index;
        for (int i=0; i<activeSoundCount; i++) sounds[i].pan=(byte)index;
    }                            
    
	
    @Override    
    public final String typeName() {
		return "Instrument"; 
	}


    @Override    
    public final void readData(LittleEndianReader stream, boolean readNameOnly) throws IOException {
		int index=0;
        int sampleCount=0;
        short sampleIndex=0;
        byte volume, pan;
        boolean enabled;
        byte byteData;
        
        // The common header comes first; unless readNameOnly is set, it also calls reset(false),
        // which drops this instrument's samples and zeroes both active counts before they are
        // reloaded.
        super.readData(stream, readNameOnly);
		
		//read instrument data
        for (index=0; index<112; index++) stream.readByte();  //reserved

        // readInt plus reverseBytes turns the stored little-endian value into an int; writeData
        // pairs this with writeLeInt.
        this.volume=Integer.reverseBytes(stream.readInt());
		tuning=Integer.reverseBytes(stream.readInt());
		
		keyMode=stream.readByte();
		reverb=stream.readByte();
		chorus=stream.readByte();

//read modes
		byteData=stream.readByte();
        // A mode count larger than the pool is rejected with an IOException instead of indexing
        // past the array.
        if (byteData>modes.length) throw new IOException("Invalid mode count: "+byteData);
		activeModeCount=byteData;
        if (activeModeCount>0) {
            for (index=0; index<activeModeCount; index++) {    
                if (index!=0) modes[index].name=stream.readString(); //skip first because it is "Default mode"
                modes[index].soundIndex=Integer.reverseBytes(stream.readInt());
                modes[index].selected=Integer.reverseBytes(stream.readInt());
                // channelMask is filled to its own length, so its array size fixes how many bytes
                // each mode takes in the file.
                stream.read(modes[index].channelMask);
                // Files whose version string sorts before 1.2.7, including the empty version of a
                // header with no version part, have each zero mask byte after the first turned to
                // 0xFF; the comparison is by String order, not numeric.
                if (version.compareTo("1.2.7")<0) {
                    for (int i=1; i<modes[index].channelMask.length; i++) {
                        if (modes[index].channelMask[i]==0) modes[index].channelMask[i]=(byte)0xFF;
                    }
                }
                
                // The mixer and then every channel read their own blocks, in the same order
                // writeData saves them.
                modes[index].mixer.load(stream);
                
                for (int i=0; i<modes[index].channels.length; i++) {
                    modes[index].channels[i].readFrom(stream);
                }
                
                //read and discard unused values
                Integer.reverseBytes(stream.readInt());
                Integer.reverseBytes(stream.readInt());
                Integer.reverseBytes(stream.readInt());
                Integer.reverseBytes(stream.readInt());
            }
        }
        
//read sounds: volume, pan and enabled of the primary sound come first
        volume=stream.readByte();
        pan=stream.readByte();
        enabled=stream.readBoolean();
        byteData=stream.readByte();
        // As with modes, a sound count above sixteen is refused.
        if (byteData>sounds.length) throw new IOException("Invalid sound count: "+byteData);
        activeSoundCount=byteData;
        // At least the primary sound is read, even when the stored count is 0.
        for (index=0; index<Math.max(activeSoundCount, 1); index++) {
            if (index!=0) {  //primary sound name is "Primary"
                sounds[index].name=stream.readString();
                sounds[index].volume=stream.readByte();
                sounds[index].pan=stream.readByte();
                sounds[index].enabled=stream.readBoolean();
            } else {  //index==0: restore values
                sounds[index].volume=volume;
                sounds[index].pan=pan;
                sounds[index].enabled=enabled;
            }

//read samples
            sampleCount=stream.readByte();
            if (sampleCount<0) sampleCount=128; //negative count means all 128 keys
            for (sampleIndex=0; sampleIndex<sampleCount; sampleIndex++) {
                byteData=stream.readByte(); //SampleIndex
                if (byteData<0) byteData=0;	//negative index maps to key 0
                
                // A SampleData is created only when the key's slot is empty, then filled from the
                // stream using this item's file version.
                if (sounds[index].samples[byteData]==null) sounds[index].samples[byteData]=new SampleData();
                sounds[index].samples[byteData].read(stream, version, project);
            }
		}
	}
	
	
    @Override    
    public final void writeData(LittleEndianWriter stream) throws IOException {
        byte b;

        // The common name, version and slot header comes first, matching readData.
        super.writeData(stream);
		
//write instrument data
        for (int index=0; index<112; index++) stream.writeByte(0);  //reserved
        
        // Volume and tuning go out as little-endian ints to match the reverseBytes reads in
        // readData.
        stream.writeLeInt(volume);
		stream.writeLeInt(tuning);
		
		stream.writeByte(keyMode);
		stream.writeByte(reverb);
		stream.writeByte(chorus);

//write modes
		stream.writeByte(activeModeCount);
        if (activeModeCount>0) {
            for (int index=0; index<activeModeCount; index++) {    
                if (index!=0) stream.writeLeString(modes[index].name); //skip first because it is "Default mode"
                stream.writeLeInt(modes[index].soundIndex);
                stream.writeLeInt(modes[index].selected);
                stream.write(modes[index].channelMask);
                modes[index].mixer.save(stream);
                
                for (int i=0; i<modes[index].channels.length; i++) {
                    modes[index].channels[i].writeTo(stream);
                }

                //write unused values
                stream.writeLeInt(0);
                stream.writeLeInt(0);
                stream.writeLeInt(0);
                stream.writeLeInt(0);
            }
		}

//write sounds
        stream.writeByte(sounds[0].volume);
        stream.writeByte(sounds[0].pan);
        stream.writeBoolean(sounds[0].enabled);
        // The primary sound's volume, pan and enabled flag go before the count, which is why
        // readData holds them in locals until it reaches index 0.
        stream.writeByte(activeSoundCount);
        for (int index=0; index<Math.max(activeSoundCount, 1); index++) {
            if (index!=0) {  //primary sound name is "Primary"
                stream.writeLeString(sounds[index].name);
                stream.writeByte(sounds[index].volume);
                stream.writeByte(sounds[index].pan);
                stream.writeBoolean(sounds[index].enabled);
            }
            
//write samples
            b=0;
            // The count is kept in a byte, so a full bank of 128 samples wraps to -128, which
            // readData turns back into 128; for example 5 filled keys write 5, all 128 write -128.
            for (int sampleIndex=0; sampleIndex<128; sampleIndex++) if (sounds[index].hasSample(sampleIndex)) b++;
            stream.writeByte(b); //sampleCount
            for (int sampleIndex=0; sampleIndex<128; sampleIndex++) {     //SampleIndex
                if (sounds[index].hasSample(sampleIndex)) {
                    // Only filled keys are written, each as its key number from 0 to 127 followed
                    // by its sample data.
                    b=(byte)sampleIndex;
                    stream.writeByte(b);
                    
                    // SampleData
                    sounds[index].samples[sampleIndex].write(stream, project);
                }
            }
        }
	}

    @Override
    public final void reset(boolean keepSamples) {
        int i, j;
        name="";
        
        // Volume defaults to 100 and the other scalars to 0; mode and sound names are left as they
        // are.
        volume=100;
        tuning=0;
        
        keyMode=0;
        reverb=0;
        chorus=0;
        
        // MusicItem's constructor calls reset(true) before this class allocates modes and sounds,
        // so the keepSamples=false branches must not run from there; with true only scalars are
        // touched.
        if (!keepSamples) {
            for (i=0; i<activeModeCount; i++) {
                modes[i].mixer.clearEffects();
            }
        }
        activeModeCount=0;
        
        if (!keepSamples) {
            // Samples of every active sound are removed, and those of the primary sound even when
            // the count is 0.
            for (i=0; i<Math.max(activeSoundCount, 1); i++) {
                if (sounds[i]!=null) {
                    if (sounds[i].samples!=null) {
                        for (j=0; j<128; j++) sounds[i].removeSample(j);
                    }
                }
            }
        }
        activeSoundCount=0;
	}

	/**
	 * Two instruments match when their primary sounds have samples on the same keys with equal
	 * sample rates and their names are equal; other sounds, modes and settings are not compared.
	 */
	public final boolean sameAs(Instrument instrument) {
		for (int i=0; i<128; i++) {
            if (sounds[0].samples[i]==null && instrument.sounds[0].samples[i]!=null) return false;
            if (sounds[0].samples[i]!=null && instrument.sounds[0].samples[i]==null) return false;
            if (sounds[0].samples[i]!=null && instrument.sounds[0].samples[i]!=null) {
                if (sounds[0].samples[i].data.sampleRate!=instrument.sounds[0].samples[i].data.sampleRate) return false;
            }
		}
		
        return name.equals(instrument.name);
	}
    
    
    /**
     * Loads one audio file into key 60 of the primary sound. On success the instrument is renamed
     * after the sample with " (Audio)" appended, volume, tuning and key mode return to their
     * defaults, and every other key of the primary sound is emptied; on failure an alert is shown
     * and false returned.
     */
    public final boolean loadAudioFile(String fileName) throws IOException {
        if (sounds[0].samples[60]==null) sounds[0].samples[60]=new SampleData();
        boolean success=sounds[0].samples[60].loadFile(fileName, (byte)0);

        if (success) {
            name=sounds[0].samples[60].name+" (Audio)";
        
            volume=100;
            tuning=0;
        
            keyMode=0;
            
            for (int i=0; i<128; i++) {
                if (i!=60) sounds[0].removeSample(i);
            }
        } else {
            AndroidUtils.showAlert(activity, "Sorry", "This file type is not supported.", R.drawable.ic_error);
        }
        return success;
    }
}

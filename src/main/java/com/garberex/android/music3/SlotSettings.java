package com.garberex.android.music3;

import com.garberex.android.audio3.EffectChain;

/**
 * One stored slot of a track: what RhythmPlayer.storeSlot keeps and recallSlot restores (instrument,
 * system, tempo, pedal, section, on/off, chord settings, vibratos and effects).
 */
final class SlotSettings {
	int storedInstrument;
	int storedSystem;
	short storedTempo;
	short storedPedal;
	short storedSection;
	boolean storedEnabled;
	byte spareByte;
	byte storedChordMode;
    byte[] header;  //size 3
	short[] storedChordTable;  //size 12
	VibratoParams[] storedVibratos;  //size 8
	EffectChain storedEffects;

    public SlotSettings() {
        // A new slot starts switched off; the other scalar fields keep Java's zero defaults.
        storedEnabled=false;
        header=new byte[3];
        storedChordTable=new short[12];
        storedVibratos=new VibratoParams[8];
        storedEffects=new EffectChain();
        // Each stored vibrato gets preset i, the same way InstrumentMode builds its channels.
        for (int i=0; i<storedVibratos.length; i++) {
            storedVibratos[i]=new VibratoParams(i);
        }
    }
}

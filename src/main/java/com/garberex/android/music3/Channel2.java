package com.garberex.android.music3;

import com.garberex.android.audio3.EffectChain;

final class Channel2 {
	int attack;
	int decay;
	short sustain;
	short release;
	short delay;
	boolean muted;
	byte lfoRate;
	byte lfoDepth;
    byte[] header;  //size 3
	short[] envelope;  //size 12
	VibratoParams[] operators;  //size 8
	EffectChain filter;

    public Channel2() {
        muted=false;
        header=new byte[3];
        envelope=new short[12];
        operators=new VibratoParams[8];
        filter=new EffectChain();
        for (int i=0; i<operators.length; i++) {
            operators[i]=new VibratoParams(i);
        }
    }
}

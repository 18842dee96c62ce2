package com.garberex.android.music3;

final class ToneParams {
	SampleData sample;
    int startSample;
	int endSample;
   
	int loopStart;
	int loopEnd;
	int loopCount;
    
    short bankIndex;
    boolean looping;
}

package com.garberex.android.music3;

final class ToneParams {
	SampleData sample;
    int index;
	int value;
   
	int param;
	int tick;
	int length;
    
    short type;
    boolean pending;
}

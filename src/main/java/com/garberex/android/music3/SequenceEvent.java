/*
 * Plain record of one sequenced event, its sample and timing fields.
 */
package com.garberex.android.music3;

final class SequenceEvent {
	SampleData sample;
    int index;
	int value;
   
	int param;
	int tick;
	int length;
    
    short type;
    boolean pending;
}

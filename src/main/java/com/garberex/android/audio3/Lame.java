/*
 * Native bindings to the lame library, loaded when the class initializes; init, encode and flush
 * take no handle and act on one encoder set up by init.
 */
package com.garberex.android.audio3;

class Lame {
    static {
	System.loadLibrary("lame");
    }

	public static native void init (int inSampleRate, int inNumChannels, 
			int outSampleRate, int outBitrate, int quality);
	
	/**
	 * Returns the number of MP3 bytes written into mp3buffer; WavWriter writes only when this is
	 * positive.
	 */
	public static native int encode(short[] left, short[] right, int frameNum, byte[] mp3buffer); 

	public static native int flush(byte[] mp3buffer); 
}

package com.garberex.android.audio3;

public class GVerb {
    static {
	System.loadLibrary("gverb");
    }

	/**
	 * Returns an int handle to native reverb state; every other method takes that handle as
	 * dataPointer, and close releases it.
	 */
	public static native int init (int sampleRate, int numChannels,
			float roomSize, 
			float revTime,		
			float damping,		
			float spread,		
			float inputBandwidth,
			float earlyLevel,	
			float tailLevel,	
			float maxRoomSize	); 
	
	public static native void close (int dataPointer) ;
	
	public static native void flush (int dataPointer) ;
	
	/**
	 * The buffer is passed as a long, unlike the int handle; left and right channels are processed
	 * by separate calls.
	 */
	public static native int processLeft (int dataPointer, long buffer) ;

	public static native int processRight (int dataPointer, long buffer) ;

	public static native void setroomsize (int dataPointer, float value) ; 

	public static native void setrevtime (int dataPointer, float value) ; 

	public static native void setdamping (int dataPointer, float value) ;

	public static native void setinputbandwidth (int dataPointer, float value) ;

	public static native void setearlylevel (int dataPointer, float value) ;

	public static native void settaillevel (int dataPointer, float value) ;
}

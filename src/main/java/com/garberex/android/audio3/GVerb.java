package com.garberex.android.audio3;

public class GVerb {
    static {
	System.loadLibrary("gverb");
    }

	/**
	 * Returns an int handle to native reverb state; every other method takes that handle as
	 * gverbHandle, and close releases it.
	 */
	public static native int init (int oldHandle, int sampleRate,
			float maxRoomSize,
			float roomSize, 
			float revTime,		
			float damping,		
			float spread,		
			float inputBandwidth,
			float earlyLevel,	
			float tailLevel	); 
	
	public static native void close (int gverbHandle) ;
	
	public static native void flush (int gverbHandle) ;
	
	/**
	 * The input sample is passed as a long, unlike the int handle; left and right channels are
	 * processed by separate calls.
	 */
	public static native int processLeft (int gverbHandle, long inputSample) ;

	public static native int processRight (int gverbHandle, long inputSample) ;

	public static native void setroomsize (int gverbHandle, float value) ; 

	public static native void setrevtime (int gverbHandle, float value) ; 

	public static native void setdamping (int gverbHandle, float value) ;

	public static native void setinputbandwidth (int gverbHandle, float value) ;

	public static native void setearlylevel (int gverbHandle, float value) ;

	public static native void settaillevel (int gverbHandle, float value) ;
}

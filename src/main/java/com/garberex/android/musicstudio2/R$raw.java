package com.garberex.android.musicstudio2;

/**
 * Raw ids use type byte 0x06. c3 to c9 are seven consecutive entries from 0x0000 to 0x0006, and
 * the two metronome sounds follow at 0x0007 and 0x0008.
 */
public final class R$raw {
	/**
	 * Offsetting from c3 reaches c9 at +6. Anything past +6 would land on the metronome resources
	 * instead.
	 */
	public static final int c3=0x7f060000;
	public static final int c4=0x7f060001;
	public static final int c5=0x7f060002;
	public static final int c6=0x7f060003;
	public static final int c7=0x7f060004;
	public static final int c8=0x7f060005;
	public static final int c9=0x7f060006;
	public static final int metronome0=0x7f060007;
	public static final int metronome1=0x7f060008;
}

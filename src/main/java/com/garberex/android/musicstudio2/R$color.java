package com.garberex.android.musicstudio2;

/**
 * Color ids use type byte 0x07, numbered from 0 in the order cyan, gray, green.
 */
public final class R$color {
	public static final int cyan=0x7f070000;
	public static final int gray=0x7f070001;
	public static final int green=0x7f070002;
}

package com.garberex.android.musicstudio2;

/**
 * Menu ids use type byte 0x0c. main is entry 0 and splash is entry 1.
 */
public final class R$menu {
	public static final int main=0x7f0c0000;
	public static final int splash=0x7f0c0001;
}

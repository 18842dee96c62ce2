package com.garberex.android.musicstudio2;

/**
 * Style ids use type byte 0x0a, numbered 0 to 2 in declaration order.
 */
public final class R$style {
	public static final int AppBaseTheme=0x7f0a0000;
	public static final int AppTheme=0x7f0a0001;
	public static final int NoAnimation=0x7f0a0002;
}

package com.raldador.org.piano.organ3d.keybroad;

/**
 * Style resource IDs with type byte 0x0a, for setting a theme or style by ID.
 */
public final class R$style {
		public static final int AppBaseTheme=0x7f0a0000;
		public static final int AppTheme=0x7f0a0001;
		public static final int NoAnimation=0x7f0a0002;
	}

package com.raldador.org.piano.organ3d.keybroad;

/**
 * Color resource IDs with type byte 0x07. A value must name a packaged color, not an ARGB color
 * value, so it has to be resolved through the resources before drawing.
 */
public final class R$color {
		public static final int cyan=0x7f070000;
		public static final int gray=0x7f070001;
		public static final int green=0x7f070002;
	}

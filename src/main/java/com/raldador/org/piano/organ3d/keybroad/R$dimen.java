package com.raldador.org.piano.organ3d.keybroad;

/**
 * Dimension resource IDs with type byte 0x08. They resolve to sizes through the resources and are
 * not pixel counts themselves.
 */
public final class R$dimen {
		public static final int activity_horizontal_margin=0x7f080000;
		public static final int activity_vertical_margin=0x7f080001;
	}

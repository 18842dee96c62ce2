package com.raldador.org.piano.organ3d.keybroad;

/**
 * Menu resource IDs with type byte 0x0c, for menu inflation.
 */
public final class R$menu {
		public static final int main=0x7f0c0000;
		public static final int splash=0x7f0c0001;
	}

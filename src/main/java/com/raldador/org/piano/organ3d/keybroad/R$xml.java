package com.raldador.org.piano.organ3d.keybroad;

/**
 * XML resource IDs with type byte 0x05. setting0 to setting6 are consecutive at entries 0 to 6,
 * and setting_headers follows at 7.
 */
public final class R$xml {
		/**
		 * setting0 is 0x7f050000, so settingN equals setting0 plus N for N from 0 to 6.
		 */
		public static final int setting0=0x7f050000;
		public static final int setting1=0x7f050001;
		public static final int setting2=0x7f050002;
		public static final int setting3=0x7f050003;
		public static final int setting4=0x7f050004;
		public static final int setting5=0x7f050005;
		public static final int setting6=0x7f050006;
		public static final int setting_headers=0x7f050007;
	}

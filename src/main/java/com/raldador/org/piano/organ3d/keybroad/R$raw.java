package com.raldador.org.piano.organ3d.keybroad;

/**
 * Raw resource IDs with type byte 0x06. Entries c3 to c9 are consecutive at 0 to 6, so the ID of
 * cN equals c3 plus N minus 3. For example, c5 is 0x7f060002.
 */
public final class R$raw {
		public static final int c3=0x7f060000;
		public static final int c4=0x7f060001;
		public static final int c5=0x7f060002;
		public static final int c6=0x7f060003;
		public static final int c7=0x7f060004;
		public static final int c8=0x7f060005;
		public static final int c9=0x7f060006;
		/**
		 * The metronome0 and metronome1 raw files follow directly after c9, at entries 7 and 8.
		 */
		public static final int metronome0=0x7f060007;
		public static final int metronome1=0x7f060008;
	}

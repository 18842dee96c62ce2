package com.raldador.org.piano.organ3d.keybroad;

/**
 * Resource IDs for animation resources, all with type byte 0x04. Each value must match the ID of
 * the packaged resource, or lookups will find the wrong resource or none at all.
 */
public final class R$anim {
		/**
		 * 0x7f040000 splits into package 0x7f, type 0x04 and entry 0, so enter is the first
		 * animation entry.
		 */
		public static final int enter=0x7f040000;
		public static final int exit=0x7f040001;
	}

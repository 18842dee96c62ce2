package com.garberex.android.musicstudio2;

/**
 * Each id reads as 0x7f (package), then a type byte (04 for animations here), then a 16-bit entry
 * index. enter is entry 0 and exit is entry 1.
 */
public final class R$anim {
	/**
	 * Java inlines static final int constants into the classes that read them. If an id changes,
	 * every class that uses it must be recompiled.
	 */
	public static final int enter=0x7f040000;//Einlaufen
	public static final int exit=0x7f040001;//Beenden
}

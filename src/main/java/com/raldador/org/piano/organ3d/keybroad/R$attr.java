package com.raldador.org.piano.organ3d.keybroad;

/**
 * This type has no entries, so nothing can refer to an attribute resource through this class.
 */
public final class R$attr {
	}

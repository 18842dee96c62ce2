package com.garberex.android.musicstudio2;

/**
 * This class declares no attribute ids, so nothing in the program can refer to an attribute
 * through it.
 */
public final class R$attr {
}

package com.garberex.android.musicstudio2;

// Resource ids are kept in the top-level R$ classes of this package.
public final class R {
}

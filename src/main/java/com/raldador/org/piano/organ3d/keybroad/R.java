package com.raldador.org.piano.organ3d.keybroad;

public final class R {
}

package com.raldador.org.piano.organ3d.keybroad;

/**
 * Runs a program-change action on the UI thread and redraws.
 */
final class MainActivity$55$1 implements Runnable {
    final MainActivity$55 outer;
    private final int key;
    private final int value;

    MainActivity$55$1(MainActivity$55 outer, int i, int i2) {
        this.outer = outer;
        this.key = i;
        this.value = i2;
    }

    @Override
    public final void run() {
        this.outer.activity.doAction(this.key, this.value);
        this.outer.activity.refreshScreen();
    }
}

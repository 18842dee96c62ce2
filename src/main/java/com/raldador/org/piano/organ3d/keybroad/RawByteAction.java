/*
 * Runnable that replays one stored key/value pair through the activity reached via a
 * MidiInputReceiver, then redraws the screen so the change shows at once.
 */
package com.raldador.org.piano.organ3d.keybroad;

final class RawByteAction implements Runnable {
    final MidiInputReceiver outer;
    private final int key;
    private final int value;

    RawByteAction(MidiInputReceiver outer, int i, int i2) {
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

package com.raldador.org.piano.organ3d.keybroad;

import com.solvavio.nettoyeur.usb.a.a_2;

import java.util.List;

/**
 * Device chooser for the USB MIDI devices.
 */
final class MainActivity$11$1 extends com.solvavio.nettoyeur.usb.b.b {
    final MainActivity$11 owner;
    
    MainActivity$11$1(MainActivity$11 owner, final List devices) {
        super(devices);
        this.owner = owner;
    }
    
    @Override
    protected final void a() {
        // Runs when the chooser closes with no device picked.
        MainActivity.access$2900(this.owner.activity, "No device selected");
    }
    
    @Override
    protected final void a(final com.solvavio.nettoyeur.usb.c selected) {
        a_2 device = (a_2)selected;
        this.owner.activity.midiDevice = device;
        // The device is stored on the activity before b is called with the activity.
        this.owner.activity.midiDevice.b(this.owner.activity);
    }
}

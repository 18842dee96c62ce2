// Stand-in: the USB MIDI library's output endpoint of a device (a type only; no device is attached).
package com.solvavio.nettoyeur.usb.midi;

public class UsbMidiOutput {
}

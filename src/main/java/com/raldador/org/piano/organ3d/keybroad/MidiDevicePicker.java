package com.raldador.org.piano.organ3d.keybroad;

import com.solvavio.nettoyeur.usb.midi.MidiInput;
import com.solvavio.nettoyeur.usb.midi.UsbMidiDevice;
import com.solvavio.nettoyeur.usb.midi.picker.InputPicker;

import java.util.List;

/**
 * Device chooser for the USB MIDI devices.
 */
final class MidiDevicePicker extends com.solvavio.nettoyeur.usb.picker.DevicePicker<UsbMidiDevice> {
    /**
     * The scan task that opened this picker; it supplies the activity that the chosen device and
     * its input are wired into.
     */
    final MidiDeviceScanTask owner;
    
    MidiDevicePicker(MidiDeviceScanTask owner, final List devices) {
        super(devices);
        this.owner = owner;
    }
    
    @Override
    protected final void onDismissed() {
        // Runs when the chooser closes with no device picked.
        MainActivity.showToastMessage(this.owner.activity, "No device selected");
    }
    
    /**
     * Only the input picked in the second chooser gets midiReceiver.
     */
    @Override
    protected final void onSelected(final UsbMidiDevice device) {
        this.owner.activity.midiDevice = device;
        // The device is stored on the activity before requestPermission is called.
        this.owner.activity.midiDevice.requestPermission(this.owner.activity);
        // With access granted, the device's input (chosen by the user when it has several) plays the
        // keyboard through midiReceiver.
        new InputPicker(device) {
            @Override
            protected void onSelected(MidiInput input, int sourceInterface, int sourceInput) {
                input.setReceiver(owner.activity.midiReceiver);
            }

            // Dismissing the input chooser attaches nothing, but the device stays stored on the
            // activity.
            @Override
            protected void onDismissed() {
            }
        }.pick(this.owner.activity);
    }
}

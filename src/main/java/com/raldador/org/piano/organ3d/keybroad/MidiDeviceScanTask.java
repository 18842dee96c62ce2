/*
 * When the device scan finishes, opens a MidiDevicePicker over the device list given at
 * construction and shows it on the activity. The picker reaches the activity through this task's
 * `activity` field.
 */
package com.raldador.org.piano.organ3d.keybroad;

import java.util.List;

/**
 * Opens a device chooser once the device scan has finished.
 */
final class MidiDeviceScanTask extends com.solvavio.nettoyeur.usb.picker.DeviceTask
{
    final MainActivity activity;
    private final List devices;
    
    MidiDeviceScanTask(final MainActivity activity, final List devices) {
        super();
        this.activity = activity;
        this.devices = devices;
    }
    
    @Override
    protected final void onFinished() {
        new MidiDevicePicker(this, this.devices).pick(this.activity);
    }
}

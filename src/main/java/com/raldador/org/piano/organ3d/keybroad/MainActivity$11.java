package com.raldador.org.piano.organ3d.keybroad;

import java.util.List;

/**
 * Opens a device chooser once a is called back.
 */
final class MainActivity$11 extends com.solvavio.nettoyeur.usb.picker.DeviceTask
{
    final MainActivity activity;
    private final List devices;
    
    MainActivity$11(final MainActivity activity, final List devices) {
        super();
        this.activity = activity;
        this.devices = devices;
    }
    
    @Override
    protected final void onFinished() {
        // The chooser gets the same device list given to this object.
        new MainActivity$11$1(this, this.devices).pick(this.activity);
    }
}

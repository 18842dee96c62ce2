// Stand-in: the USB MIDI library's device base class (a device host; no USB device is attached here).
package com.solvavio.nettoyeur.usb;

public abstract class UsbDevice {
  private final String name;

  protected UsbDevice(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  /** Opens the device for use; a stand-in device has nothing to open. */
  public void prepare() {
  }
}

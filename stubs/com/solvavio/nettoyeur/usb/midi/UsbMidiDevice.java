// Stand-in: the USB MIDI library's MIDI device, described by its interfaces. No USB device is
// attached here, so the device list is always empty.
package com.solvavio.nettoyeur.usb.midi;

import android.app.Activity;
import android.content.Context;

import com.solvavio.nettoyeur.usb.UsbDevice;

import java.util.ArrayList;
import java.util.List;

public class UsbMidiDevice extends UsbDevice {
  private final List<UsbMidiInterface> interfaces;

  public UsbMidiDevice(String name, List<UsbMidiInterface> interfaces) {
    super(name);
    this.interfaces = interfaces;
  }

  /** The MIDI devices attached to this host: none. */
  public static List<UsbMidiDevice> getMidiDevices(Context context) {
    return new ArrayList<UsbMidiDevice>();
  }

  public List<UsbMidiInterface> getInterfaces() {
    return interfaces;
  }

  /** Asks the user for access to the device; a stand-in device needs none. */
  public void requestPermission(Activity activity) {
  }

  public static class UsbMidiInterface {
    private final List<MidiInput> inputs;
    private final List<UsbMidiOutput> outputs;

    public UsbMidiInterface(List<MidiInput> inputs, List<UsbMidiOutput> outputs) {
      this.inputs = inputs;
      this.outputs = outputs;
    }

    public List<MidiInput> getInputs() {
      return inputs;
    }

    public List<UsbMidiOutput> getOutputs() {
      return outputs;
    }
  }
}

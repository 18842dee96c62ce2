/*
 * Lets the user choose one MIDI input from a USB device and reports it through onSelected with its
 * interface and input indexes. Inputs from all interfaces are flattened into one list of labels.
 * With exactly one input, it is picked without a dialog. Otherwise a cancelable dialog lists the
 * inputs, or reports that none are available. Cancelling, or pressing OK on the empty notice,
 * calls onDismissed.
 */
package com.solvavio.nettoyeur.usb.midi.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.raldador.org.piano.organ3d.keybroad.R;
import com.solvavio.nettoyeur.usb.midi.MidiInput;
import com.solvavio.nettoyeur.usb.midi.UsbMidiDevice;

import java.util.ArrayList;
import java.util.List;

public abstract class InputPicker {
  final UsbMidiDevice device;

  /**
   * @param device
   *          MIDI USB device
   */
  public InputPicker(final UsbMidiDevice device) {
    this.device = device;
  }

  public final void pick(final Context context) {
    List<String> inputs = new ArrayList<String>();
    for (int i = 0; i < device.getInterfaces().size(); i++) {
      for (int j = 0; j < device.getInterfaces().get(i).getInputs().size(); j++) {
        inputs.add("Interface " + i + ", Input " + j);
      }
    }
    if (inputs.size() == 1) {
      int i = 0;
      int j = 0;
      // With one input overall, this skips interfaces that have no inputs until it reaches the one
      // holding it, and j ends at 0.
      while (j >= device.getInterfaces().get(i).getInputs().size()) {
        j -= device.getInterfaces().get(i).getInputs().size();
        i++;
      }
      onSelected(device.getInterfaces().get(i).getInputs().get(j), i, j);
    } else {
      AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(true);
      if (!inputs.isEmpty()) {
        builder.setTitle(R.string.title_select_usb_midi_input)
            .setItems(inputs.toArray(new String[inputs.size()]), new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                int i = 0;
                int j = which;
                // Maps the flat list position back to an interface and input. For example, with 2
                // and 3 inputs per interface, which=3 gives 3-2=1, so interface 1, input 1.
                while (j >= device.getInterfaces().get(i).getInputs().size()) {
                  j -= device.getInterfaces().get(i).getInputs().size();
                  i++;
                }
                onSelected(device.getInterfaces().get(i).getInputs().get(j), i, j);
              }
            });
      } else {
        builder.setTitle(R.string.title_no_usb_midi_input_available).setPositiveButton(
            android.R.string.ok, new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                onDismissed();
              }
            });
      }
      builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
        @Override public void onCancel(DialogInterface dialog) {
          onDismissed();
        }
      });
      builder.show();
    }
  }

  protected abstract void onSelected(MidiInput input, int sourceInterface, int sourceInput);

  protected abstract void onDismissed();
}

/*
 * Lets the user choose one MIDI output from a USB device and passes it to onSelected along with
 * its interface and output indexes. Outputs of every interface are flattened into a single label
 * list. A lone output is chosen directly with no dialog. Otherwise a cancelable dialog shows the
 * list, or a notice when the list is empty. onDismissed runs on cancel or on the notice's OK
 * button.
 */
package com.solvavio.nettoyeur.usb.midi.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.raldador.org.piano.organ3d.keybroad.R;
import com.solvavio.nettoyeur.usb.midi.UsbMidiDevice;
import com.solvavio.nettoyeur.usb.midi.UsbMidiOutput;

import java.util.ArrayList;
import java.util.List;

public abstract class OutputPicker {
  final UsbMidiDevice device;

  /**
   * @param device
   *          MIDI USB device
   */
  public OutputPicker(final UsbMidiDevice device) {
    this.device = device;
  }

  public final void pick(final Context context) {
    List<String> outputs = new ArrayList<String>();
    for (int i = 0; i < device.getInterfaces().size(); i++) {
      for (int j = 0; j < device.getInterfaces().get(i).getOutputs().size(); j++) {
        outputs.add("Interface " + i + ", Output " + j);
      }
    }
    if (outputs.size() == 1) {
      int i = 0;
      int j = 0;
      // A single output may sit behind interfaces that have no outputs, so the loop advances i
      // past them while j stays 0.
      while (j >= device.getInterfaces().get(i).getOutputs().size()) {
        j -= device.getInterfaces().get(i).getOutputs().size();        
        i++;
      }
      onSelected(device.getInterfaces().get(i).getOutputs().get(j), i, j);
    } else {
      AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(true);
      if (!outputs.isEmpty()) {
        builder.setTitle(R.string.title_select_usb_midi_output)
            .setItems(outputs.toArray(new String[outputs.size()]), new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              int i = 0;
              int j = which;
              // Converts the tapped row back to indexes by subtracting each interface's output
              // count in turn. For example, counts 1 and 4 with which=2 give 2-1=1, so interface
              // 1, output 1.
              while (j >= device.getInterfaces().get(i).getOutputs().size()) {
                j -= device.getInterfaces().get(i).getOutputs().size();
                i++;
              }
              onSelected(device.getInterfaces().get(i).getOutputs().get(j), i, j);
            }
          });
      } else {
        builder.setTitle(R.string.title_no_usb_midi_output_available).setPositiveButton(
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

  protected abstract void onSelected(UsbMidiOutput output,int destinationInterface, int destinationOutput);

  protected abstract void onDismissed();
}

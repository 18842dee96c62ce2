/*
 * Lets the user choose a USB device from a list and reports it through onSelected. A single device
 * is reported at once, without DeviceTask. With several, tapping an item first prepares that
 * device in the background and calls onSelected only after the preparation finishes. An empty list
 * shows a notice whose OK button, like cancelling, calls onDismissed.
 */
package com.solvavio.nettoyeur.usb.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.raldador.org.piano.organ3d.keybroad.R;
import com.solvavio.nettoyeur.usb.UsbDevice;

import java.util.List;

public abstract class DevicePicker<T extends UsbDevice> {
  final List<T> devices;

  public DevicePicker(List<T> devices) {
    this.devices = devices;
  }

  public final void pick(Context context) {
    if (devices.size() == 1) {
      onSelected(devices.get(0));      
    } else {
      AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(true);
      if (!devices.isEmpty()) {
        String[] items = new String[devices.size()];
        for (int i = 0; i < devices.size(); i++) {
          // Each label is the device's getName converted with toString, in list order, so which
          // indexes devices directly.
          items[i] = devices.get(i).getName().toString();
        }
        builder.setTitle(R.string.title_select_usb_midi_device).setItems(
            items, new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                // Held in a final local so the anonymous task can still reach this device after
                // the click handler returns.
                final T prep = devices.get(which);
                new DeviceTask() {
                  @Override protected void onFinished() {
                    onSelected(prep);
                  }
                }.execute(prep);
              }
            });
      } else {
        builder.setTitle(R.string.title_no_usb_devices_available).setPositiveButton(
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

  protected abstract void onSelected(T device);

  protected abstract void onDismissed();
}

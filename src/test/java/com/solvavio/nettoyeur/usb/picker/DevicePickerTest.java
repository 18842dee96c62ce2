/*
 * Checks DevicePicker in three cases. With no devices, it shows a "No USB devices available"
 * dialog whose positive button reports a dismissal. A single device is reported at once. With
 * several devices, they are listed by name and the clicked one is reported. The pick helper
 * records each chosen device's name, or "none" for a dismissal, in the shared reports list.
 */
package com.solvavio.nettoyeur.usb.picker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import com.solvavio.nettoyeur.usb.midi.UsbMidiDevice;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DevicePickerTest {
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  private final List<String> reports = new ArrayList<>();

  private void pick(List<UsbMidiDevice> devices) {
    new DevicePicker<UsbMidiDevice>(devices) {
      @Override protected void onSelected(UsbMidiDevice device) {
        reports.add(device.getName());
      }

      @Override protected void onDismissed() {
        reports.add("none");
      }
    }.pick(activity);
  }

  private static UsbMidiDevice device(String name) {
    // Built with no interfaces, because only the name reaches the picker's list and reports.
    return new UsbMidiDevice(name, new ArrayList<UsbMidiDevice.UsbMidiInterface>());
  }

  @Test
  public void withNoDeviceAttachedReportsNoneSelected() {
    // Relies on the Robolectric environment returning an empty device list.
    pick(UsbMidiDevice.getMidiDevices(activity));
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    assertEquals("No USB devices available", shadowOf(dialog).getTitle().toString());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // The dismissal is reported only once queued main-looper work has run, so the looper is idled
    // before asserting.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Arrays.asList("none"), reports);
  }

  @Test
  public void loneDeviceIsSelectedAtOnceAndAChosenOneAfterPreparing() throws InterruptedException {
    pick(Arrays.asList(device("one")));
    // A lone device is reported during pick itself, before any looper idling.
    assertEquals(Arrays.asList("one"), reports);
    pick(Arrays.asList(device("a"), device("b")));
    ShadowAlertDialog dialog = shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog());
    assertEquals("b", dialog.getItems()[1].toString());
    dialog.clickOnItem(1);
    // The clicked device is reported later, after preparing. The loop therefore sleeps 10 ms and
    // idles the main looper up to 500 times, about five seconds, and stops once the second report
    // arrives.
    for (int i = 0; i < 500 && reports.size() < 2; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals(Arrays.asList("one", "b"), reports);
  }
}

/*
 * Checks the two USB MIDI pickers against one device whose three inputs and one output are spread
 * over two interfaces. The input picker shows an AlertDialog listing every input and reports the
 * clicked one together with its interface and input indexes. With only one output on the device,
 * the output picker is expected to report it without showing any dialog. Each callback appends to
 * reports, so one list equality checks both what was reported and its order, and a dismissal would
 * show up as "none".
 */
package com.solvavio.nettoyeur.usb.midi.picker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import com.solvavio.nettoyeur.usb.midi.MidiInput;
import com.solvavio.nettoyeur.usb.midi.UsbMidiDevice;
import com.solvavio.nettoyeur.usb.midi.UsbMidiDevice.UsbMidiInterface;
import com.solvavio.nettoyeur.usb.midi.UsbMidiOutput;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class InputOutputPickerTest {
  /**
   * setup() drives the activity through creation to resumed, so the pickers can show dialogs on
   * it.
   */
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  /**
   * Holds Objects because onSelected reports the chosen port followed by two boxed Integer
   * indexes, compared by equals.
   */
  private final List<Object> reports = new ArrayList<>();
  /**
   * Kept as a field so the reported input can be matched against this exact object, the only input
   * of interface 1.
   */
  private final MidiInput lastInput = new MidiInput();
  private final UsbMidiOutput output = new UsbMidiOutput();
  // Interface 0 offers two inputs and no output, interface 1 one input and one output.
  private final UsbMidiDevice device = new UsbMidiDevice("keys", Arrays.asList(
      new UsbMidiInterface(Arrays.asList(new MidiInput(), new MidiInput()),
          Collections.<UsbMidiOutput>emptyList()),
      new UsbMidiInterface(Arrays.asList(lastInput), Arrays.asList(output))));

  @Test
  public void inputPickerListsTheDeviceInputsAndReportsTheChosenOne() {
    new InputPicker(device) {
      @Override protected void onSelected(MidiInput input, int sourceInterface, int sourceInput) {
        reports.addAll(Arrays.asList(input, sourceInterface, sourceInput));
      }

      @Override protected void onDismissed() {
        reports.add("none");
      }
    }.pick(activity);
    ShadowAlertDialog dialog = shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog());
    assertEquals("Select USB MIDI input", dialog.getTitle().toString());
    // Inputs are listed interface by interface, and input numbering restarts at 0 in each
    // interface.
    assertEquals(Arrays.asList("Interface 0, Input 0", "Interface 0, Input 1", "Interface 1, Input 0"),
        Arrays.asList(dialog.getItems()));
    // Item 2 is the third entry, "Interface 1, Input 0", so the report must map this flat position
    // back to lastInput, interface 1, input 0.
    dialog.clickOnItem(2);
    assertEquals(Arrays.asList(lastInput, 1, 0), reports);
  }

  @Test
  public void outputPickerSelectsALoneOutputPastInterfacesWithout() {
    new OutputPicker(device) {
      @Override protected void onSelected(UsbMidiOutput out, int destinationInterface, int destinationOutput) {
        reports.addAll(Arrays.asList(out, destinationInterface, destinationOutput));
      }

      @Override protected void onDismissed() {
        reports.add("none");
      }
    }.pick(activity);
    // The interface index is 1 even though interface 0 has no outputs, so indexes follow the
    // device's interface positions.
    assertEquals(Arrays.asList(output, 1, 0), reports);
    // No dialog may have been shown, since the single output was picked directly.
    assertNull(ShadowAlertDialog.getLatestDialog());
  }
}

/*
 * Runs at a 320dp screen width with native graphics, so text is measured as it would be on a real
 * phone. The test opens the track list, styles, sections, pads and mixer dialogs through
 * StylesPadsMixerTest's menu helpers. checkRows lays out every row of each dialog and checks that
 * the row's name fits on one line and that each clickable button shows an icon or a label inside
 * the row. The test first reports free memory, grants permissions and pays for editing, and then
 * adds a style whose section holds a loop, so that its rows carry all their buttons.
 */
package com.raldador.org.piano.organ3d.keybroad;

import static com.raldador.org.piano.organ3d.keybroad.StylesPadsMixerTest.latest;
import static com.raldador.org.piano.organ3d.keybroad.StylesPadsMixerTest.menu;
import static com.raldador.org.piano.organ3d.keybroad.StylesPadsMixerTest.pick;
import static com.raldador.org.piano.organ3d.keybroad.StylesPadsMixerTest.row;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garberex.android.audio3.WavWriter;
import com.garberex.android.music3.HostAudioManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The list dialogs at a phone's 320dp width, with real text measuring. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostAudioManager.class, qualifiers = "w320dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenLayoutTest {
	/**
	 * The activity under test; it must be set before open is called, since open reads it.
	 */
	MainActivity a;

	AlertDialog open(String title) {
		return StylesPadsMixerTest.open(a, title);
	}

	/**
	 * Lays each row out at the list's width: its name shows whole on one line, and each button that
	 * acts shows an image or a word inside the row.
	 */
	static void checkRows(AlertDialog dialog) {
		ListView list = dialog.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView builds a fresh row, so no state from an earlier row is reused.
			View row = list.getAdapter().getView(i, null, list);
			// The width is EXACTLY the list's width and the height is UNSPECIFIED, so the row
			// takes its natural height; layout must follow before getWidth, getRight or getLayout
			// return laid-out values.
			row.measure(MeasureSpec.makeMeasureSpec(list.getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
			TextView name = (TextView) row.findViewById(android.R.id.text1);
			// When text1 is hidden, the name is in text2 if the row has one, and otherwise in the
			// checkbox's own label.
			if (name.getVisibility() != View.VISIBLE) {
				name = (TextView) row.findViewById(row.findViewById(android.R.id.text2) != null
						? android.R.id.text2 : R.id.checkbox);
			}
			String where = "row " + i + " " + name.getText();
			assertTrue(where, name.getWidth() > 0 && name.getLineCount() == 1
					&& name.getLayout().getEllipsisCount(0) == 0);
			for (int id : new int[] { R.id.button1, R.id.button2, R.id.button3 }) {
				Button b = (Button) row.findViewById(id);
				// Hidden buttons and buttons without a listener are skipped, since they do
				// nothing.
				if (b != null && b.getVisibility() == View.VISIBLE && b.hasOnClickListeners()) {
					// Index 0 of getCompoundDrawables is the left drawable, where an icon button
					// shows its image.
					assertTrue(where, b.getCompoundDrawables()[0] != null || b.getText().length() > 0);
					assertTrue(where, b.getWidth() > 0 && b.getRight() <= row.getWidth());
				}
			}
		}
	}

	@Test
	public void listRowsShowTheirNamesAndButtonsAtAPhonesWidth() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		a = controller.get();
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// Reports the JVM's maximum heap as free memory, the same setup the other dialog tests
		// make before files are loaded.
		memory.availMem = Runtime.getRuntime().maxMemory();
		shadowOf((ActivityManager) a.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		shadowOf(a.getApplication()).grantPermissions(MainActivity.requiredPermissions);
		// Loading a loop into a section needs the edit feature, so it is paid up front.
		a.billingHelper.setPaid(MainActivity.productPrefix + "feature" + MainActivity.editFeature);
		checkRows(open(a.getString(R.string.dialog_keyboard_tracks)));

		// A style whose Variation 1 section holds a loop, so that row shows all its buttons.
		a.player.addRhythm("Pop");
		// Mono 16-bit at 44100 Hz: 8820 frames are 0.2 seconds, written to the wav folder that the
		// chooser lists.
		WavWriter wav = new WavWriter(new File(a.dataPath, "wav/Loop.wav").getPath(), 44100, 1, 16);
		wav.writeSamples(new short[8820], 8820);
		wav.close();
		AlertDialog styles = open("Styles");
		checkRows(styles);
		// Item 1 of the first style's row menu opens its sections; row 3 is Variation 1.
		menu(row(styles, 0).findViewById(R.id.button3), 1);
		AlertDialog sections = latest();
		row(sections, 3).findViewById(R.id.button1).performClick();
		pick("Loop.wav");
		checkRows(sections);

		checkRows(open("Sound/Loop"));
		AlertDialog mixer = open("Audio FX");
		// Item 2 of the add menu adds an effect, so the mixer also shows an effect row.
		menu(mixer.getButton(AlertDialog.BUTTON_POSITIVE), 2);
		checkRows(mixer);
		// This class has no @After, so the activity is destroyed here.
		controller.destroy();
	}
}

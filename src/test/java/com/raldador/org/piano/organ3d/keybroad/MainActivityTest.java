/*
 * Robolectric tests that drive MainActivity as a user or a MIDI device would: through touches,
 * menu dialogs, MIDI callbacks and settings results. Each test checks what that leaves in the
 * activity, its player, the preferences, dialogs and toasts. Every test first calls start(), which
 * runs the splash screen and then opens the main screen with the intent the splash started.
 * start() fills the controller and activity fields that every helper reads, and stop() destroys
 * the activity after each test. render() reaches into the player by reflection to advance it and
 * render one buffer as its audio thread would. tone() writes a test sound that playTone() loads
 * onto track 0.
 */
package com.raldador.org.piano.organ3d.keybroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garberex.android.audio3.WavWriter;
import com.garberex.android.music3.HostAudioManager;

import com.solvavio.nettoyeur.usb.midi.MidiInput;
import com.solvavio.nettoyeur.usb.midi.UsbMidiDevice;
import com.solvavio.nettoyeur.usb.midi.UsbMidiOutput;

import java.io.File;
import java.io.FileWriter;
import java.io.OutputStream;
import java.io.PipedOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Native graphics mode gives real bitmap pixels, so getPixel on the skin's back buffer reads what
 * was actually drawn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostAudioManager.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
	/**
	 * Stays null when a test fails before start(), which is why stop() checks it.
	 */
	ActivityController<MainActivity> controller;
	MainActivity activity;

	/** Starts the app as a user does: the splash, then the main screen it hands over to. */
	MainActivity start() {
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		assertEquals("1.0", ((TextView) splash.get().findViewById(R.id.splash_version)).getText().toString());
		// Moving the main looper clock on by one second runs the splash's delayed work, so its
		// handover must be due within that second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The intent the splash started is passed to buildActivity, so MainActivity gets the same
		// intent a real launch would.
		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		assertTrue(splash.get().isFinishing());
		controller = Robolectric.buildActivity(MainActivity.class, next).setup();
		// Sets the activity field as well, because the touch and render helpers read it rather
		// than a parameter.
		return activity = controller.get();
	}

	@After
	public void stop() {
		if (controller != null) {
			controller.destroy();
		}
	}

	void touch(int action, float x, float y) {
		// Down time and event time are both 0 and the meta state is 0; only the action and the
		// point matter to the keyboard view.
		activity.keyboardView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** The centre of white key i (0..14) on the screen. */
	void touchWhite(int action, int i) {
		// Fifteen equal white keys make key i span i/15 to (i+1)/15 of the width, with its centre
		// at (2i+1)/30; for i = 2 that is 5/30. The height of 0.9 lies below the black keys, which
		// cover the upper part.
		touch(action, activity.skin.viewWidth * (2 * i + 1) / 30f, activity.skin.viewHeightScaled * 0.9f);
	}

	/** Renders one buffer of the engine, as its audio thread does: stereo frames. */
	short[] render() throws Exception {
		return render(activity);
	}

	/**
	 * Static so that it can render for any activity without an instance of this test.
	 */
	static short[] render(MainActivity activity) throws Exception {
		// arrangement is a private field of RhythmPlayer, so it is read by reflection; advance is
		// looked up on the field's declared type.
		java.lang.reflect.Field arrangement = com.garberex.android.music3.RhythmPlayer.class.getDeclaredField("arrangement");
		arrangement.setAccessible(true);
		java.lang.reflect.Method advance = arrangement.getType().getMethod("advance");
		// setAccessible lifts the access checks for the reflective call.
		advance.setAccessible(true);
		// The clock moves by the same step of 10 before every advance, so each call stands for one
		// more buffer of time.
		activity.player.clock += 10;
		advance.invoke(arrangement.get(activity.player));
		activity.player.renderBuffer();
		// Returns the player's own outBuffer array, so a caller should read it before the next
		// render.
		return activity.player.outBuffer;
	}

	/** Renders one buffer and sums the output. */
	long outputEnergy() throws Exception {
		// A long holds the sum: each term can reach 32768, so an int could overflow after about
		// 65536 samples.
		long e = 0;
		for (short v : render()) {
			e += Math.abs(v);
		}
		return e;
	}

	String tone() throws Exception {
		return tone(activity);
	}

	/** Writes one second of a 440 Hz tone to a.wav in the data folder and returns its path. */
	static String tone(MainActivity activity) throws Exception {
		String path = new File(activity.dataPath, "a.wav").getPath();
		// 44100 samples at 44100 per second make exactly one second.
		short[] s = new short[44100];
		for (int i = 0; i < s.length; i++) {
			// Sample i has phase 2π·440·i/44100, giving 440 full cycles over the array at an
			// amplitude of 10000.
			s[i] = (short) (10000 * Math.sin(2 * Math.PI * 440 * i / 44100));
		}
		WavWriter w = new WavWriter(path, 44100, 1, 16);
		w.writeSamples(s, s.length);
		// Closed before the path is returned, so the file is complete before loadTrackFile reads
		// it.
		w.close();
		return path;
	}

	@Test
	public void startShowsTheKeyboardWithAudioRunning() {
		start();
		// Notes 48 to 73 hold 15 white keys (48, 50, 52, 53, 55, 57, 59, 60, 62, 64, 65, 67, 69,
		// 71, 72) plus the black key 73.
		assertEquals(48, activity.lowKey);
		assertEquals(73, activity.highKey);
		assertTrue(activity.player.running);
		assertNotNull(activity.instrumentChooser);
		assertEquals(15, activity.whiteKeys.count);
		// The first white key is drawn unpressed in its colour on the skin.
		assertEquals(0xFFF0F0F0, activity.skin.backBuffer.getPixel((int) activity.whiteKeys.left + 10,
				(int) activity.whiteKeys.bottom - 10));
		// The skin, loaded from a resource, loads again from the same resource.
		activity.skin.reloadSkin(activity, 0);
		assertEquals(activity.skin.viewWidth, activity.skin.skinBitmap.getWidth());
	}

	/** Track 0 as the tracks dialog leaves it: on, over all keys, with a 440 Hz sound on C4 (60). */
	void playTone() throws Exception {
		// Stopping playback leaves this test's render calls as the only thing driving the engine.
		activity.player.stopPlayback();
		activity.player.setTrackEnabled(activity.player.getTrack(0), true);
		// 0 to 127 spans every MIDI note, so any key reaches the tone.
		activity.player.setPartRange(0, 0, 127);
		assertTrue(activity.player.loadTrackFile(activity.player.getTrack(0), tone()));
	}

	@Test
	public void touchingAKeySoundsItAndReleasingStopsIt() throws Exception {
		start();
		playTone();
		// White key 2 counts 48, 50, 52, so it is note 52.
		touchWhite(MotionEvent.ACTION_DOWN, 2);
		assertTrue(activity.player.noteOnL[52]);
		assertTrue(outputEnergy() > 0);
		touchWhite(MotionEvent.ACTION_UP, 2);
		assertFalse(activity.player.noteOnL[52]);
		// A black key lies over the upper half; the strip above the keys plays nothing.
		touch(MotionEvent.ACTION_DOWN, activity.skin.viewWidth * 2 / 30f, activity.skin.viewHeightScaled * 0.6f);
		assertTrue(activity.player.noteOnL[49]);
		// The release is sent at 0,0, far from the key, and it still clears note 49.
		touch(MotionEvent.ACTION_UP, 0, 0);
		assertEquals(-1, activity.noteAt(10, 2));
		// Between E and F there is no black key: the white key under the point plays.
		assertEquals(52, activity.noteAt(activity.skin.viewWidth * 5.8f / 30, activity.skin.viewHeightScaled * 0.6f));
	}

	@Test
	public void octaveStepsMoveTheVisibleRangeWithinZeroToNine() {
		start();
		// Action 172 steps the octave by its argument; in these steps the low key moves 12 per
		// octave, from 48 to 60.
		activity.doAction(172, 1);
		assertEquals(60, activity.lowKey);
		touchWhite(MotionEvent.ACTION_DOWN, 0);
		assertTrue(activity.player.noteOnL[60]);
		// Twenty steps up stop at octave 9, and twenty down stop at octave 0, where the low key is
		// 0.
		activity.doAction(172, 20);
		assertEquals(9, activity.octave);
		activity.doAction(172, -20);
		assertEquals(0, activity.lowKey);
	}

	@Test
	public void midiInputPlaysKeysShiftsOctavesAndFollowsTheKeyMap() throws Exception {
		start();
		// With autoShift on, note 86, above the high key 73, moves the octave to 6, whose low key
		// of 72 brings 86 into view.
		activity.autoShift = true;
		MidiInputReceiver midi = activity.midiReceiver;
		midi.onNoteOn(0, 86, 100);
		assertTrue(activity.player.noteOnL[86] && activity.midiKeys[86]);
		assertEquals(6, activity.octave);
		// A note-on with velocity 0 ends the note, as in MIDI.
		midi.onNoteOn(0, 86, 0);
		assertFalse(activity.player.noteOnL[86] || activity.midiKeys[86]);
		// 16383 is the largest 14-bit bend value, and it gives a pitch bend of 100.
		midi.onPitchBend(0, 16383);
		assertEquals(100, activity.pitchBend);
		// Mappings from the key map file: the master slider on controller 7, octave down on program 5.
		try (FileWriter w = new FileWriter(new File(activity.dataPath, "KeyMap.txt"))) {
			w.write("/ test map\nSliderMASTER=0,Control,-1,7\nOctave=-1,Program,-1,5\n");
		}
		activity.keyMap.load(activity.dataPath + "/KeyMap.txt");
		midi.onControlChange(0, 7, 64);
		midi.onProgramChange(0, 5);
		// Idling the main looper runs what the mapped actions posted before the checks; controller
		// value 64 lands as master volume 100, and program 5 steps the octave from 6 to 5.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(100, activity.player.mixerMain.volume);
		assertEquals(5, activity.octave);
		// Notes are ignored while bit 0 of midiFlags is clear.
		activity.midiFlags = 0;
		midi.onNoteOn(0, 62, 100);
		assertFalse(activity.player.noteOnL[62]);
	}

	@Test
	public void connectingWithNoUsbDeviceSaysSo() throws Exception {
		start();
		activity.connectMidi();
		AlertDialog dialog = null;
		// The device scan finishes off the main thread, so the loop polls for up to 100 rounds of
		// 20 ms, idling the looper each time.
		for (int n = 0; n < 100 && dialog == null; n++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		}
		assertEquals("No USB devices available", shadowOf(dialog).getTitle().toString());
		// Confirming with nothing picked leaves midiDevice null and only shows the toast.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("No device selected", ShadowToast.getTextOfLatestToast());
		assertNull(activity.midiDevice);
	}

	@Test
	public void qualityPresetLandsInThePreferencesAndTheEngine() {
		start();
		activity.showMenu();
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		// Menu item 6 stores 16000 as the output rate, resizes the engine's buffers and changes
		// its audio mode, and the player still runs afterwards.
		shadowOf(menu).clickOnItem(6);
		assertEquals("16000", activity.preferences.getString("output_samplerate", ""));
		assertEquals(16000, activity.player.sampleRate);
		assertEquals(2, activity.player.bufferSizeOut);
		assertEquals(3, activity.player.audioMode);
		assertTrue(activity.player.running);
	}

	@Test
	public void menuOpensAboutTextFilesLinksAndTheFileBrowserBehindItsPermission() throws Exception {
		start();
		activity.showAbout();
		AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
		// Row 1 of the About list shows the version in its second text line.
		View row = about.getListView().getAdapter().getView(1, null, about.getListView());
		assertEquals("1.0", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
		try (FileWriter w = new FileWriter(new File(activity.dataPath, "changelog.txt"))) {
			w.write("1.0: first");
		}
		activity.showMenu();
		// Item 10 shows the text of changelog.txt from the data folder.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(10);
		assertEquals("1.0: first", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
		// Item 0 of the listener's first array is the link; clicking item 0 starts a view of that
		// address.
		new MainMenuClickListener(activity, new String[] { "http://localhost/help" }, new String[] { "" })
				.onClick(null, 0);
		assertEquals("http://localhost/help", shadowOf(activity).getNextStartedActivity().getDataString());
		// Without the storage permission the browser stays shut and the permission is explained.
		activity.openFileBrowser("", false, true);
		assertEquals(MainActivity.permissionReason,
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
		shadowOf(activity.getApplication()).grantPermissions(MainActivity.requiredPermissions);
		activity.openFileBrowser("Style", false, true);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void savedSettingsApplyOnReturnFromTheSettingsScreen() {
		start();
		activity.showPreferences(false);
		// SettingActivity is started; the test changes the preferences itself and then delivers
		// the result.
		Intent settings = shadowOf(activity).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
		// commit writes the values synchronously, so they are stored before the result arrives.
		activity.preferences.edit().putBoolean("midi_liveoctave", true).putString("midi_sensitivity", "200")
				.putString("output_reverb", "12").putString("metronome_volume", "0").commit();
		// Result code 0 and no data: the activity still reads the stored values back into the
		// player and its own fields.
		shadowOf(activity).receiveResult(settings, 0, null);
		assertTrue(activity.autoShift);
		assertEquals(200, activity.velocityScale);
		assertEquals(12, activity.player.reverbAmount);
		assertEquals(0, activity.player.volume);
	}

	@Test
	public void toastsPromoAndProgressDialog() throws Exception {
		start();
		MainActivity.showToastMessage(activity, "hello");
		// The toast is shown only once the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		activity.promoView.performClick();
		assertTrue(activity.promoFinished);
		assertEquals(View.GONE, activity.promoView.getVisibility());
		// A file that does not open closes its progress dialog and says so.
		activity.openFile(activity.dataPath + "/none.set", false);
		AlertDialog progress = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		// The open runs off the main thread; this polls for up to 2 s for the progress dialog to
		// close.
		for (int n = 0; n < 100 && progress.isShowing(); n++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(progress.isShowing());
		assertEquals("Could not open " + activity.dataPath + "/none.set", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void transposeMappedToAProgramChangeRaisesThePitchNotTheKey() throws Exception {
		start();
		playTone();
		try (FileWriter w = new FileWriter(new File(activity.dataPath, "KeyMap.txt"))) {
			w.write("Transpose=2,Program,-1,5\n");
		}
		activity.keyMap.load(activity.dataPath + "/KeyMap.txt");
		activity.midiReceiver.onProgramChange(0, 5);
		shadowOf(Looper.getMainLooper()).idle();
		// Note 60 sounds the 440 Hz tone; a transpose of 2 semitones gives 440 × 2^(2/12) ≈ 493.9
		// Hz.
		activity.midiReceiver.onNoteOn(0, 60, 100);
		// The rising zero crossings of the left channel over 20 buffers give the pitch.
		int crossings = 0, frames = 0, last = 0;
		for (int b = 0; b < 20; b++) {
			short[] out = render();
			for (int i = 0; i < out.length; i += 2, frames++) {
				// Output is interleaved stereo, so the even indices are the left channel; a rising
				// crossing is a step from below 0 to 0 or above.
				crossings += last < 0 && out[i] >= 0 ? 1 : 0;
				last = out[i];
			}
		}
		// Crossings per frame times the sample rate gives the frequency, within 10 Hz.
		assertEquals(493.9, crossings * activity.player.sampleRate / (double) frames, 10);
		// The key held stays 60 even though its pitch is raised.
		assertTrue(activity.player.noteOnL[60] && activity.player.getPressedKeys(false)[60]);
	}

	/** Sends bytes as a MIDI device does and waits until its input thread has handed a key on. */
	void send(OutputStream device, int... bytes) throws Exception {
		// updateFlags is cleared first, and the loop then waits up to 200 × 10 ms for the input
		// thread to set it again.
		activity.updateFlags = 0;
		for (int b : bytes) {
			device.write(b);
		}
		for (int n = 0; n < 200 && activity.updateFlags == 0; n++) {
			Thread.sleep(10);
		}
	}

	@Test
	public void aPickedUsbMidiDevicePlaysTheKeyboard() throws Exception {
		start();
		playTone();
		MidiInput input = new MidiInput();
		// Bytes written to the piped stream arrive at the MidiInput, as if a device had sent them.
		PipedOutputStream device = new PipedOutputStream(input);
		List<UsbMidiDevice> devices = Arrays.asList(new UsbMidiDevice("keys", Arrays.asList(
				new UsbMidiDevice.UsbMidiInterface(Arrays.asList(input), Collections.<UsbMidiOutput>emptyList()))));
		// The chooser as connectMidi opens it once the attached devices are prepared.
		new MidiDeviceScanTask(activity, devices).onFinished();
		assertEquals(devices.get(0), activity.midiDevice);
		// 0x90 is a note-on on channel 1 for note 60 at velocity 100; 0x80 is the matching
		// note-off.
		send(device, 0x90, 60, 100);
		assertTrue(activity.player.noteOnL[60]);
		assertTrue(outputEnergy() > 0);
		send(device, 0x80, 60, 0);
		assertFalse(activity.player.noteOnL[60]);
		// Closing the pipe ends the input stream that the input thread reads.
		device.close();
	}

	@Test
	public void menuOpensTheGuideStoreSupportAndUpdates() throws Exception {
		start();
		activity.showMenu();
		assertEquals(".b Help", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getItems()[11]);
		// Item 11 reports a missing guide; item 13 gives a toast while support.txt is absent and
		// shows its text once it exists.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(11);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("PDF file not found!", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
		activity.showMenu();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(13);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("support.txt not found", ShadowToast.getTextOfLatestToast());
		try (FileWriter w = new FileWriter(new File(activity.dataPath, "support.txt"))) {
			w.write("Write to us");
		}
		activity.showMenu();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(13);
		assertEquals("Write to us", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
		// Items 12 and 14 both open storeUrl.
		for (int item : new int[] { 12, 14 }) {
			activity.showMenu();
			shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
			assertEquals(activity.storeUrl, shadowOf(activity).getNextStartedActivity().getDataString());
		}
	}

	@Test
	public void outputMethodTwoPlaysTheRawTonesFromTheSoundPool() throws Exception {
		start();
		activity.player.setKeyRange(-1, 0, 127);
		assertTrue(activity.player.loadTrackFile(activity.player.findTrack(0, activity.trackNames[0]), tone()));
		activity.showPreferences(false);
		// Output method 2 switches the player to its sound pool, read below by reflection.
		activity.preferences.edit().putString("low_latency_method", "2").commit();
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 0, null);
		org.robolectric.shadows.ShadowSoundPool pool = shadowOf(
				(android.media.SoundPool) ReflectionHelpers.getField(activity.player, "soundPool"));
		// Each C from C3 to C9 plays its octave's tone.
		for (int i = 3; i < 10; i++) {
			// C notes 36 to 108 in steps of 12; note 60 (i = 5) expects the resource two after c3.
			activity.midiReceiver.onNoteOn(0, i * 12, 100);
			assertTrue(pool.wasResourcePlayed(R.raw.c3 + i - 3));
		}
	}
}

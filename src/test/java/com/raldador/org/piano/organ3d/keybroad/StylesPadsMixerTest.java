package com.raldador.org.piano.organ3d.keybroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garberex.android.audio3.WavWriter;
import com.garberex.android.music3.HostAudioManager;
import com.garberex.android.music3.RhythmPlayer;
import com.garberex.android.music3.TrackList;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Drives the styles, pads, sections and mixer dialogs through their rows, buttons and menus, as a
 * user does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostAudioManager.class)
public class StylesPadsMixerTest {
	ActivityController<MainActivity> controller;
	MainActivity a;
	RhythmPlayer p;

	void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		a = controller.get();
		p = a.player;
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.availMem = Runtime.getRuntime().maxMemory();
		shadowOf((ActivityManager) a.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		shadowOf(a.getApplication()).grantPermissions(MainActivity.requiredPermissions);
	}

	@After
	public void stop() {
		// Every test calls start() first, so the controller is set here.
		controller.destroy();
	}

	/** Opens the dialog that the options menu item titled title leads to. */
	AlertDialog open(String title) {
		return open(a, title);
	}

	/**
	 * Clicks every item whose title matches. If none matches, latest() returns whatever dialog was
	 * shown last.
	 */
	static AlertDialog open(MainActivity a, String title) {
		RoboMenu menu = new RoboMenu(a);
		a.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			// contentEquals, because menu titles are CharSequences.
			if (title.contentEquals(menu.getItem(i).getTitle())) {
				((RoboMenuItem) menu.getItem(i)).click();
			}
		}
		return latest();
	}

	/**
	 * Idles first so that dialogs shown by posted work exist.
	 */
	static AlertDialog latest() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static View row(AlertDialog d, int i) {
		// A null convertView builds a fresh row each call. A row fetched before a change keeps its
		// old text, which is why the tests fetch rows again.
		return d.getListView().getAdapter().getView(i, null, d.getListView());
	}

	static void press(AlertDialog d, int which) {
		d.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(View row, int id) {
		row.findViewById(id).performClick();
	}

	/** Clicks item i of the menu that the button opens. */
	static void menu(View button, int i) {
		button.performClick();
		shadowOf(latest()).clickOnItem(i);
	}

	static void drag(View row, int progress) {
		SeekBar bar = (SeekBar) row.findViewById(R.id.seekbar);
		// Calls the listener directly with fromUser true; the bar's own progress and maximum are
		// not applied.
		shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
	}

	/** Types text into the latest dialog's edit box and presses OK. */
	static void type(String text) {
		AlertDialog d = latest();
		((EditText) shadowOf(d).getView()).setText(text);
		press(d, AlertDialog.BUTTON_POSITIVE);
	}

	/** Picks the file named name in the file chooser dialog open now. */
	static void pick(String name) {
		AlertDialog d = latest();
		ListAdapter rows = d.getListView().getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			// Chooser items must be the plain file names.
			if (name.equals(rows.getItem(i))) {
				rows.getView(i, null, d.getListView()).performClick();
				return;
			}
		}
		throw new AssertionError(name + " not listed");
	}

	String wav(String folder, String name) throws Exception {
		// 66150 frames at 44100 Hz is 1.5 s.
		return wav(folder, name, 66150);
	}

	String wav(String folder, String name, int frames) throws Exception {
		File file = new File(new File(a.dataPath, folder), name);
		short[] s = new short[frames];
		for (int i = 0; i < s.length; i++) {
			// sin(i / 5) repeats every 2π·5 ≈ 31.4 frames, about 1404 Hz at 44100 Hz.
			s[i] = (short) (8000 * Math.sin(i / 5.0));
		}
		WavWriter w = new WavWriter(file.getPath(), 44100, 1, 16);
		w.writeSamples(s, s.length);
		w.close();
		return file.getPath();
	}

	/** Waits for the style loader threads to end, then for the style list to have rows styles. */
	void awaitStyles(int rows) throws InterruptedException {
		// Loader threads are found among the live threads by their class; each join waits up to 5
		// s.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof StyleLoadThread || t instanceof LoopStyleLoadThread) {
				t.join(5000);
			}
		}
		// The loaded styles are then added through the main looper, polled for up to 300 × 10 ms =
		// 3 s.
		for (int n = 0; n < 300 && styleCount() != rows; n++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(rows, styleCount());
	}

	int styleCount() {
		int n = 0;
		// Part 0 is never counted.
		for (int i = 1; i < p.getPartCount(); i++) {
			n += p.getPart(i).kind == 0 ? 1 : 0;
		}
		return n;
	}

	int styleId(int row) {
		for (int i = 1; i < p.getPartCount(); i++) {
			// The && leaves row unchanged on parts that are not styles. For example, row 1 returns
			// the startTick of the second style part, which is the id compared with currentStyle;
			// -1 means there are too few styles.
			if (p.getPart(i).kind == 0 && row-- == 0) {
				return p.getPart(i).startTick;
			}
		}
		return -1;
	}

	@Test
	public void styleLibraryCreatesSelectsRenamesMovesDeletesAndClears() {
		start();
		AlertDialog list = open("Styles");
		View options = list.getButton(AlertDialog.BUTTON_NEUTRAL);
		for (int i = 0; i < 3; i++) {
			// Options item 2 adds a style; three presses give three rows.
			menu(options, 2);
		}
		assertEquals(3, list.getListView().getAdapter().getCount());
		int first = styleId(0), second = styleId(1);
		// A row's play button selects its style and queues its first variation.
		click(row(list, 2), R.id.icon);
		assertEquals(styleId(2), a.currentStyle);
		assertEquals(1, a.playMode);
		assertNotEquals(0, p.getActiveChannelMask());
		a.setPlayMode(-1);
		// A row click selects its style; on the selected row the first button moves it down.
		row(list, 0).performClick();
		assertEquals(first, a.currentStyle);
		click(row(list, 0), R.id.button1);
		assertEquals(first, styleId(1));
		click(row(list, 1), R.id.button2);
		assertEquals(first, styleId(0));
		// Rename through the row's options menu.
		menu(row(list, 0).findViewById(R.id.button3), 2);
		type("Pop");
		assertEquals("Pop", p.getPartTitle(first));
		assertEquals("Pop", list.getListView().getAdapter().getItem(0));
		// The first button of another row removes that style, and the set is marked changed.
		p.modified = false;
		click(row(list, 1), R.id.button1);
		assertEquals(2, styleCount());
		assertEquals(-1, a.getListPosition(second));
		assertTrue(p.modified);
		// Remove all keeps the selected style only, after a confirmation.
		menu(options, 3);
		// Confirms the Remove all dialog.
		press(latest(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, styleCount());
		assertEquals(first, styleId(0));
		assertEquals(1, list.getListView().getAdapter().getCount());
	}

	@Test
	public void styleIsSavedToAFileLoadedBackAndALoopImportedAsAStyle() throws Exception {
		start();
		int pop = p.addRhythm("Pop");
		AlertDialog list = open("Styles");
		menu(row(list, 0).findViewById(R.id.button3), 3);
		type("Pop");
		// Options item 3 saves the style under styleFolder with the .Style extension.
		assertTrue(new File(a.styleFolder, "Pop.Style").isFile());
		// The load button opens the style folder; the chosen file adds a style and selects it.
		press(list, AlertDialog.BUTTON_POSITIVE);
		pick("Pop.Style");
		awaitStyles(2);
		assertNotEquals(pop, a.currentStyle);
		assertEquals("Pop", p.getPartTitle(a.currentStyle));
		// A loop imported as a style becomes a style named after its file, as long as the file.
		wav("Style", "Drums.wav", 44100 * 50);
		// After loading, the latest dialog is the styles list again; its neutral menu's item 1
		// imports a loop.
		menu(latest().getButton(AlertDialog.BUTTON_NEUTRAL), 1);
		pick("Drums.wav");
		awaitStyles(3);
		assertEquals("Drums", p.getPartTitle(a.currentStyle));
		// The 50 s file (2,205,000 frames) gives endPos 50000, one per millisecond.
		assertEquals(50000, p.getPart(0x20, a.currentStyle).endPos);
	}

	@Test
	public void sectionsTakeALoopPlayStopAndSetBaseNoteAndVolumes() throws Exception {
		start();
		int style = p.addRhythm("Pop");
		// A loop under half a second long, as a drum hit is.
		wav("wav", "Loop.wav", 8820);
		// 8820 frames at 44100 Hz is 0.2 s.
		menu(row(open("Styles"), 0).findViewById(R.id.button3), 1);
		AlertDialog sections = latest();
		assertEquals(style, a.currentStyle);
		View variation = row(sections, 3);
		assertEquals("Variation 1", ((TextView) variation.findViewById(android.R.id.text1)).getText());
		assertEquals("Empty", ((TextView) variation.findViewById(android.R.id.text2)).getText());
		// Loading a loop into a section is an edit feature: nothing opens until it is paid.
		click(variation, R.id.button1);
		// The same dialog is still the latest: nothing new opened.
		assertSame(sections, latest());
		a.billingHelper.setPaid(MainActivity.productPrefix + "feature" + MainActivity.editFeature);
		click(variation, R.id.button1);
		pick("Loop.wav");
		// The row is fetched again, for a held row keeps its old text.
		variation = row(sections, 3);
		assertEquals("1 track(s)", ((TextView) variation.findViewById(android.R.id.text2)).getText());
		// Play queues the section; a second press stops the accompaniment.
		click(variation, R.id.button3);
		assertEquals(1, a.playMode);
		assertNotEquals(0, p.getActiveChannelMask());
		click(variation, R.id.button3);
		assertEquals(0, a.playMode);
		assertEquals(0, p.getActiveChannelMask());
		// Chord base note D, and the visibility switch.
		click(variation, R.id.button2);
		// In these picks, item 3 stores 2 and item 5 stores 4.
		shadowOf(latest()).clickOnItem(3);
		assertEquals(2, p.getPart(0x20, style).pan);
		// A note picked keeps the stored note's octave: over D two octaves up, E is 24 + 4.
		p.getPart(0x20, style).pan = 26;
		// 26 is D (2) two octaves up (24).
		click(variation, R.id.button2);
		shadowOf(latest()).clickOnItem(5);
		assertEquals(28, p.getPart(0x20, style).pan);
		boolean visible = p.getPart(0x20, style).visible;
		click(variation, R.id.icon);
		assertEquals(!visible, p.getPart(0x20, style).visible);
		// The volume of the section's part.
		press(sections, AlertDialog.BUTTON_NEUTRAL);
		// Row 2 of the volume dialog is Variation 1's part.
		drag(row(latest(), 2), 40);
		assertEquals(40, p.getPartVolume(style, "Variation 1"));
	}

	@Test
	public void padsPlayAndTakeVolumeBalanceTuneModeNameThenReset() throws Exception {
		start();
		assertTrue(p.setSampleFile(24, wav("wav", "Pad.wav"), (byte) 0));
		// No audio thread renders the pad's sound to its end before it is checked.
		p.stopPlayback();
		AlertDialog pads = open("Sound/Loop");
		// One row for each of the 12 pads.
		assertEquals(12, pads.getListView().getAdapter().getCount());
		click(row(pads, 0), R.id.icon);
		assertTrue(RhythmPlayer.isNoteOn(p.getTrack(0), 24));
		click(row(pads, 0), R.id.button2);
		AlertDialog settings = latest();
		// The bars map onto the values as the assertions show: volume 150 stays 150, balance 150
		// becomes 50 (minus 100), and tuning 620 becomes 120 (minus 500).
		drag(row(settings, 0), 150);
		drag(row(settings, 1), 150);
		drag(row(settings, 2), 620);
		assertEquals(150, p.getSampleVolume(24));
		assertEquals(50, p.getBalance(24));
		assertEquals(120, p.getSampleTuning(24));
		settings.findViewById(R.id.button).performClick();
		assertEquals(3, p.getSampleNote(24));
		menu(row(pads, 0).findViewById(R.id.button3), 1);
		type("Kick");
		assertEquals("Kick", p.getSampleName(24));
		// Save to file writes the pad's sound as a WAV file.
		menu(row(pads, 0).findViewById(R.id.button3), 2);
		type("Kick");
		// More than 44 bytes means more than a bare WAV header.
		assertTrue(new File(a.soundFolder, "Kick.wav").length() > 44);
		press(pads, AlertDialog.BUTTON_NEUTRAL);
		// Confirms the reset, which clears the pad's name to "".
		press(latest(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("", p.getSampleName(24));
	}

	@Test
	public void mixerAddsEnablesEditsRemovesAndClearsEffectsPerChannel() {
		start();
		AlertDialog mixer = open("Audio FX");
		ListAdapter rows = mixer.getListView().getAdapter();
		// Four fixed rows come first, and row 4 + i is effect i.
		int effects = p.mixerMain.getEffectCount();
		assertEquals(4 + effects, rows.getCount());
		// Add-menu item 2 appends Reverb at the end of the chain.
		menu(mixer.getButton(AlertDialog.BUTTON_POSITIVE), 2);
		assertEquals(effects + 1, p.mixerMain.getEffectCount());
		assertEquals("Reverb", p.mixerMain.getEffectName(effects));
		View reverb = row(mixer, 4 + effects);
		// The new effect starts enabled, so the checkbox turns it off.
		click(reverb, R.id.checkbox);
		assertFalse(p.mixerMain.isEffectEnabled(effects));
		click(reverb, R.id.button2);
		// The second button opens an editor dialog in place of the mixer.
		assertNotEquals(mixer, latest());
		click(reverb, R.id.button1);
		assertEquals(effects, p.mixerMain.getEffectCount());
		// The style tab: its volume row sets the style chain.
		mixer.findViewById(R.id.tab2).performClick();
		// The adapter fetched earlier now shows the style tab, so the tabs change its contents in
		// place.
		assertEquals("Style Volume", rows.getItem(0));
		drag(row(mixer, 0), 150);
		assertEquals(150, p.mixerFill.volume);
		// The microphone tab: gain, then remove all after a confirmation.
		mixer.findViewById(R.id.tab3).performClick();
		drag(row(mixer, 2), 30);
		assertEquals(30, p.mixerPart.treble);
		press(mixer, AlertDialog.BUTTON_NEUTRAL);
		press(latest(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, p.mixerPart.getEffectCount());
		assertFalse(p.mixerPart.active);
		// Closing hands the microphone settings to the recording chain.
		mixer.cancel();
		// latest() idles, so the mixer's dismissal work runs before the check.
		latest();
		assertEquals(30, p.mixerRhythm.treble);
	}
	@Test
	public void aFileThatIsNoStyleAddsNoStyleAndLoadingWaitsForPermission() throws Exception {
		start();
		wav("Style", "Bad.Style");
		AlertDialog list = open("Styles");
		// While permissions are denied, loading shows the permission dialog and no chooser.
		shadowOf(a.getApplication()).denyPermissions(MainActivity.requiredPermissions);
		press(list, AlertDialog.BUTTON_POSITIVE);
		assertEquals(a.getString(R.string.dialog_permission), shadowOf(latest()).getTitle());
		shadowOf(a.getApplication()).grantPermissions(MainActivity.requiredPermissions);
		press(list, AlertDialog.BUTTON_POSITIVE);
		pick("Bad.Style");
		// The file is read off the main thread; this polls for up to 3 s for the Error dialog.
		for (int n = 0; n < 300 && !"Error".equals(shadowOf(latest()).getTitle()); n++) {
			Thread.sleep(10);
		}
		assertEquals("Wrong file format for Style!", shadowOf(latest()).getMessage());
		assertEquals(0, styleCount());
		assertEquals(-1, a.currentStyle);
	}

	@Test
	public void mixerRowsFollowEachChannelsRangeAndDefaults() {
		start();
		AlertDialog mixer = open("Audio FX");
		View balance = row(mixer, 1);
		drag(balance, 160);
		// The bar's 160 is balance 60, which is the bar value minus 100.
		assertEquals(60, p.mixerMain.balance);
		assertEquals("40/F", ((TextView) balance.findViewById(R.id.value)).getText());
		drag(row(mixer, 2), 300);
		assertEquals(50, p.mixerMain.bass);
		click(row(mixer, 2), R.id.button1);
		assertEquals(0, p.mixerMain.bass);
		mixer.findViewById(R.id.tab2).performClick();
		drag(row(mixer, 2), 6);
		assertEquals(2, p.mixerFill.reverb);
		assertEquals(2, a.mode);
	}
	@Test
	public void onePadPlaysAtATimeAndBindingARowWritesNothingBack() throws Exception {
		start();
		String pad = wav("wav", "Pad.wav");
		// Both pads play the same file.
		assertTrue(p.setSampleFile(24, pad, (byte) 3) && p.setSampleFile(25, pad, (byte) 3));
		p.stopPlayback();
		AlertDialog pads = open("Sound/Loop");
		click(row(pads, 0), R.id.icon);
		click(row(pads, 1), R.id.icon);
		// Starting the second pad stops the first.
		assertFalse(RhythmPlayer.isNoteOn(p.getTrack(0), 24));
		assertTrue(RhythmPlayer.isNoteOn(p.getTrack(0), 25));
		// Clicking the playing pad again stops it.
		click(row(pads, 1), R.id.icon);
		assertFalse(RhythmPlayer.isNoteOn(p.getTrack(0), 25));
		p.setSampleVolume(25, 150);
		click(row(pads, 1), R.id.button2);
		AlertDialog settings = latest();
		// Building the rows must not write their bars' positions back: volume 150 and balance 0
		// stay.
		row(settings, 0);
		row(settings, 1);
		assertEquals(150, p.getSampleVolume(25));
		assertEquals(0, p.getBalance(25));
	}

	@Test
	public void removingOneOfTwoEffectsOfANameKeepsRowsAndChainInStep() {
		start();
		// No audio thread runs the reverbs while they are added and removed.
		p.stopPlayback();
		AlertDialog mixer = open("Audio FX");
		View add = mixer.getButton(AlertDialog.BUTTON_POSITIVE);
		// [Bass Booster, Echo delay] becomes [Bass Booster, Reverb, Echo delay, Reverb].
		click(row(mixer, 5), R.id.button1);
		menu(add, 2);
		menu(add, 0);
		menu(add, 2);
		// Row 7 is the second Reverb, which must go rather than the first one of the same name.
		click(row(mixer, 7), R.id.button1);
		ListAdapter rows = mixer.getListView().getAdapter();
		// Four fixed rows and three effects; each effect row must name the chain's effect at the
		// same index.
		assertEquals(4 + 3, rows.getCount());
		for (int i = 0; i < 3; i++) {
			assertEquals(p.mixerMain.getEffectName(i), rows.getItem(4 + i));
		}
	}

	/** Whether the audio thread renders n more buffers within five seconds. */
	boolean renders(int n) throws InterruptedException {
		// Each buffer advances p.clock by 10 here; the wait is capped at 500 × 10 ms = 5 s.
		long end = p.clock + 10L * n;
		for (int i = 0; i < 500 && p.clock < end; i++) {
			Thread.sleep(10);
		}
		return p.clock >= end;
	}

	@Test
	public void removingAStyleRightAfterItPlayedLeavesTheAudioRunning() throws Exception {
		start();
		AlertDialog list = open("Styles");
		View options = list.getButton(AlertDialog.BUTTON_NEUTRAL);
		menu(options, 2);
		menu(options, 2);
		// The second style's variation plays on the audio thread, then is stopped.
		click(row(list, 1), R.id.icon);
		assertTrue(renders(5));
		click(row(list, 1), R.id.icon);
		assertEquals(0, a.playMode);
		row(list, 0).performClick();
		// Row 0 is selected first, so the first button of row 1 removes that style instead of
		// moving it.
		click(row(list, 1), R.id.button1);
		assertEquals(1, styleCount());
		// The audio thread must keep rendering after the removal.
		assertTrue(renders(20));
	}

	@Test
	public void padsTakeTheirSoundsFromFilesAndEachPlaysItsOwn() throws Exception {
		start();
		wav("wav", "One.wav");
		wav("wav", "Two.wav");
		p.stopPlayback();
		// Pad 1 through its load button, pad 2 through its menu's Load from file.
		click(row(open("Sound/Loop"), 0), R.id.button1);
		pick("One.wav");
		// Item 3 of pad 2's menu is Load from file. The latest dialog after a pick is the pads
		// list.
		menu(row(latest(), 1).findViewById(R.id.button3), 3);
		pick("Two.wav");
		AlertDialog pads = latest();
		// The list shows each pad with its file's name.
		assertEquals("One", ((TextView) row(pads, 0).findViewById(android.R.id.text1)).getText());
		assertEquals("Two", ((TextView) row(pads, 1).findViewById(android.R.id.text1)).getText());
		click(row(pads, 0), R.id.icon);
		assertTrue(RhythmPlayer.isNoteOn(p.getTrack(0), 24));
		click(row(pads, 1), R.id.icon);
		assertTrue(RhythmPlayer.isNoteOn(p.getTrack(0), 25));
	}

	/** Finger id goes down or up on the key of note, where the keyboard's touch handler finds it. */
	void finger(int action, int id, int note) {
		MotionEvent.PointerProperties finger = new MotionEvent.PointerProperties();
		finger.id = id;
		MotionEvent.PointerCoords at = new MotionEvent.PointerCoords();
		// White keys are found low on the keyboard, black keys above them.
		for (at.y = a.skin.viewHeightScaled * 0.9f; a.noteAt(at.x, at.y) != note; at.x++) {
			// The scan runs from x = 0 along y at 0.9 of the height, then at 0.6. A second overrun
			// fails the assertion, because y is then below 0.7.
			if (at.x > a.skin.viewWidth) {
				assertTrue(at.y > a.skin.viewHeightScaled * 0.7f);
				at.x = 0;
				at.y = a.skin.viewHeightScaled * 0.6f;
			}
		}
		// Each finger is sent as its own single-pointer DOWN or UP event, carrying its id.
		a.keyboardView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, new MotionEvent.PointerProperties[] { finger },
				new MotionEvent.PointerCoords[] { at }, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/** A finger for each note goes down on its key, or up from it. */
	void chord(int action, int... notes) {
		for (int i = 0; i < notes.length; i++) {
			// Finger ids follow the order of the notes, so ACTION_UP with the same notes lifts the
			// same fingers.
			finger(action, i, notes[i]);
		}
	}

	static Object field(Object o, String name) throws Exception {
		// getDeclaredField finds only fields that the object's own class declares, not inherited
		// ones.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** Renders one buffer of the engine, as its audio thread does. */
	void render() throws Exception {
		MainActivityTest.render(a);
	}

	/** The keys that part sounds now, as its voices hold them. */
	static List<Integer> keys(TrackList part) throws Exception {
		// Reads private fields by name, so renaming player, channels, Close or Key breaks this at
		// run time. Only the first getNoteCount voices are examined.
		Object[] voices = (Object[]) field(field(part, "player"), "channels");
		List<Integer> keys = new ArrayList<Integer>();
		for (int i = 0; i < RhythmPlayer.getNoteCount(part); i++) {
			if (!(Boolean) field(voices[i], "Close")) {
				keys.add((Integer) field(voices[i], "Key"));
			}
		}
		return keys;
	}

	@Test
	public void heldChordsAreRecognisedAndTheStyleFollowsTheirRoots() throws Exception {
		start();
		p.stopPlayback();
		int style = p.addRhythm("Pop");
		// Variation 1 gets a part that follows the chords: one long C4, written over C major.
		Object arrangement = field(p, "arrangement");
		Method addTrack = arrangement.getClass().getMethod("addTrack", int.class);
		// getMethod returns public methods only; setAccessible is still needed when the declaring
		// class itself is not public.
		addTrack.setAccessible(true);
		TrackList part = (TrackList) addTrack.invoke(arrangement, p.getPart(0x20, style).startTick);
		assertTrue(p.loadTrackFile(part, wav("wav", "Tone.wav")));
		part.addEvent((short) 2, 1, 60, 100, 0, 60000);
		part.sortEvents();
		p.getPart(0x20, style).endPos = 60000;
		// The chord is held before the style plays, so the first render already sees C major.
		chord(MotionEvent.ACTION_DOWN, 48, 52, 55);
		click(row(open("Styles"), 0), R.id.icon);
		render();
		render();
		assertEquals(Arrays.asList(60), keys(part));
		// F-A-C moves the part up by five semitones; C-C#-D is no chord.
		chord(MotionEvent.ACTION_UP, 48, 52, 55);
		chord(MotionEvent.ACTION_DOWN, 53, 57, 60);
		render();
		// The part moves from 60 to 65, five semitones up.
		assertEquals(Arrays.asList(65), keys(part));
		chord(MotionEvent.ACTION_UP, 53, 57, 60);
		chord(MotionEvent.ACTION_DOWN, 48, 49, 50);
		render();
		// With no chord recognised, the part keeps the last root, 65.
		assertEquals(Arrays.asList(65), keys(part));
	}

	@Test
	public void tickingTheExtendedChordRowMakesItsTrackPlayTheHeldChord() throws Exception {
		start();
		p.stopPlayback();
		TrackList chord = p.findTrack(0, "Chord");
		assertTrue(p.loadTrackFile(chord, wav("wav", "Organ.wav")));
		AlertDialog tracks = open(a.getString(R.string.dialog_keyboard_tracks));
		// Row 4 is the extended chord row, which starts unticked.
		View row = row(tracks, 4);
		assertFalse(((CheckBox) row.findViewById(R.id.checkbox)).isChecked());
		click(row, R.id.checkbox);
		chord(MotionEvent.ACTION_DOWN, 48, 52, 55);
		// 0, 4 and 7 are the held notes 48, 52 and 55 minus 48.
		for (int n : new int[] { 0, 4, 7 }) {
			assertTrue(RhythmPlayer.isNoteOn(chord, n));
		}
	}
}

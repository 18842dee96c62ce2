/*
 * Drives MainActivity's track list, instrument list, tuning system list and track settings dialogs
 * as a user would: it opens them from the options menu, clicks rows and buttons by id, then checks
 * the player's state and the files written. Each test gets a fresh activity from start, with free
 * memory reported before setup, and stop destroys it. latest and press idle the main looper so
 * work posted by a click has run before the next step. waitFor polls for results that arrive
 * later, such as a file being loaded. pay unlocks paid functions by feature number.
 */
package com.raldador.org.piano.organ3d.keybroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garberex.android.audio3.EffectChain;
import com.garberex.android.audio3.WavWriter;
import com.garberex.android.music3.HostAudioManager;
import com.garberex.android.music3.RhythmPlayer;
import com.garberex.android.music3.TrackList;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostAudioManager.class)
public class TrackDialogsTest {
    ActivityController<MainActivity> controller;
    MainActivity a;

    @Before
    public void start() {
        // Files are loaded only when the device reports enough free memory.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 1L << 30 bytes is 1 GiB.
        memory.availMem = 1L << 30;
        // This is set on the application's ActivityManager before setup, so the activity already
        // sees it while it is created.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setMemoryInfo(memory);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        a = controller.get();
    }

    @After
    public void stop() {
        controller.destroy();
    }

    void pay(int feature) {
        // A product id is the prefix, "feature" and the feature number.
        a.billingHelper.setPaid(MainActivity.productPrefix + "feature" + feature);
    }

    static AlertDialog latest() {
        // Idle first so that a dialog shown by posted work already exists.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(AlertDialog dialog, int position) {
        ListView list = dialog.getListView();
        return list.getAdapter().getView(position, null, list);
    }

    TrackList track(int slot) {
        return a.player.findTrack(0, a.trackNames[slot]);
    }

    /** Opens what the options menu item titled title leads to, as a user does. */
    AlertDialog open(int title) {
        RoboMenu menu = new RoboMenu(a);
        a.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            // contentEquals compares the title's characters whatever CharSequence type it is.
            // Every matching item is clicked; if none matches, the dialog returned is simply the
            // last one shown.
            if (a.getString(title).contentEquals(menu.getItem(i).getTitle())) {
                ((RoboMenuItem) menu.getItem(i)).click();
            }
        }
        return latest();
    }

    /** The track list's row of track slot: after the seven leading rows, a separator before 5. */
    static int rowOf(int slot) {
        // For example, rowOf(2) is 9, and rowOf(5) is 13 rather than 12, because the separator
        // takes row 12.
        return slot + (slot < 5 ? 7 : 8);
    }

    /** Opens the row menu of track slot in the track list and picks item which. */
    void trackMenu(int slot, int which) {
        // button3 of a track row opens that row's menu; which then indexes its items.
        row(open(R.string.dialog_keyboard_tracks), rowOf(slot)).findViewById(R.id.button3).performClick();
        shadowOf(latest()).clickOnItem(which);
    }

    /** Types name into the save dialog that is showing and confirms it. */
    void saveAs(String name) {
        AlertDialog dialog = latest();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // It waits at most 200 times 10 ms, about two seconds, and does not fail on time out, so
        // callers assert afterwards. Idling on each pass lets results posted back to the main
        // thread arrive.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void trackListRepeatsATrackAndClosingAsksToSaveTheChange() {
        AlertDialog list = open(R.string.dialog_keyboard_tracks);
        CheckBox repeat = (CheckBox) row(list, rowOf(1)).findViewById(R.id.checkbox);
        repeat.performClick();
        // The checkbox on a track row sets that track's repeat flag and marks the song as
        // modified.
        assertTrue(track(1).repeat);
        assertTrue(a.player.modified);

        press(list, AlertDialog.BUTTON_NEGATIVE);
        AlertDialog ask = latest();
        assertEquals(a.getString(R.string.alert_save), shadowOf(ask).getMessage().toString());
        // "No" closes the list; starting a new song is a paid function, so the change stays.
        press(ask, AlertDialog.BUTTON_NEUTRAL);
        // No dialog is active after "No", so the list is closed.
        assertNull(a.activeDialog);
        assertTrue(a.player.modified);

        // Once the edit feature is paid, the same "No" also resets the song, which clears
        // modified.
        pay(MainActivity.editFeature);
        press(open(R.string.dialog_keyboard_tracks), AlertDialog.BUTTON_NEGATIVE);
        press(latest(), AlertDialog.BUTTON_NEUTRAL);
        assertFalse(a.player.modified);
    }

    @Test
    public void aSeparatorRowGivenATrackRowsViewShowsNoneOfThatTrack() {
        // A scrolled list hands the view of a track row on to a separator row.
        ListView list = open(R.string.dialog_keyboard_tracks).getListView();
        // Track 1's row is passed as convertView to the row just before the separator's slot, as a
        // recycling list would do. The separator must then clear text2 and drop the listeners it
        // would otherwise inherit.
        View separator = list.getAdapter().getView(rowOf(5) - 1, list.getAdapter().getView(rowOf(1), null, list), list);
        assertEquals("", ((TextView) separator.findViewById(android.R.id.text2)).getText().toString());
        assertFalse(separator.findViewById(R.id.checkbox).hasOnClickListeners());
        assertFalse(separator.findViewById(R.id.button3).hasOnClickListeners());
    }

    @Test
    public void aTrackIsClearedOnlyOnYesSavedAndLoadedBack() throws Exception {
        for (int i = 0; i < 3; i++) {
            track(2).addEvent((short) 2, i, 60 + i, 100, i * 10, 5);
        }
        TextView name = (TextView) row(open(R.string.dialog_keyboard_tracks), rowOf(2)).findViewById(android.R.id.text2);
        // A track with events shows "(recorded)" after its name.
        assertEquals(a.trackNames[2] + " (recorded)", name.getText().toString());

        // Item 5 of the row menu saves the track as a .Track file.
        trackMenu(2, 5);
        saveAs("Lead");
        assertTrue(new File(a.songFolder, "Lead.Track").isFile());

        // Item 3 clears the track only after confirming: the negative button keeps all three
        // events, and the positive button removes them.
        trackMenu(2, 3);
        press(latest(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(3, track(2).getEventCount());
        trackMenu(2, 3);
        press(latest(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, track(2).getEventCount());

        // Item 4 offers files to load; item 0 is the Lead.Track saved above, which brings the
        // three events back.
        trackMenu(2, 4);
        shadowOf(latest()).clickOnItem(0);
        assertEquals(3, track(2).getEventCount());

        // The list's Open button loads a sound file into the system track.
        WavWriter wav = new WavWriter(new File(a.dataPath, "Track/Hit.wav").getPath(), 8000, 1, 16);
        wav.writeSamples(new short[800], 800);
        wav.close();
        press(open(R.string.dialog_keyboard_tracks), AlertDialog.BUTTON_NEUTRAL);
        choose("Hit.wav");
        // The load may end after the click returns, so it is awaited before the check.
        waitFor(() -> track(12).getEventCount() == 1);
        assertEquals(1, track(12).getEventCount());
    }

    @Test
    public void aSavedSetOpensBack() throws Exception {
        track(3).repeat = true;
        AlertDialog list = open(R.string.dialog_keyboard_tracks);
        press(list, AlertDialog.BUTTON_POSITIVE);
        // A name of only spaces writes no file, as the empty song folder shows.
        saveAs("  ");
        assertEquals(0, new File(a.songFolder).list().length);
        press(list, AlertDialog.BUTTON_POSITIVE);
        saveAs("Evening");
        File set = new File(a.songFolder, "Evening.Set");
        assertTrue(set.isFile());

        // repeat is cleared so that only loading the set can set it again.
        track(3).repeat = false;
        a.openFile(set.getPath(), false);
        // track(3) is checked for null first, because it is read while the set is still loading.
        waitFor(() -> track(3) != null && track(3).repeat);
        assertTrue(track(3).repeat);
    }

    @Test
    public void aLoadedInstrumentFileIsChosenRenamedAndRemovedWhenUnused() throws Exception {
        File file = new File(a.trackFolder, "Organ.Instrument");
        // The instrument is saved before the list opens, so it is the only file the chooser lists.
        a.player.saveInstrument(0, "Organ", file.getPath());
        // Loading an instrument file is a paid function: unpaid, the button opens nothing.
        AlertDialog list = open(R.string.dialog_keyboard_tracks);
        row(list, rowOf(1)).findViewById(R.id.button1).performClick();
        // Unpaid, the click leaves the track list as the latest dialog.
        assertSame(list, latest());

        pay(MainActivity.proFeature);
        row(list, rowOf(1)).findViewById(R.id.button1).performClick();
        AlertDialog chooser = latest();
        row(chooser, 0).performClick();
        waitFor(() -> track(1).trackIndex == 1);
        // The loaded instrument takes index 1, next to instrument 0, which is why the count below
        // is 2.
        assertEquals(1, track(1).trackIndex);
        assertTrue(track(1).repeat);

        trackMenu(1, 0);
        AlertDialog instruments = latest();
        View organ = row(instruments, 0);
        // In use by track 1: removing it only tells so.
        organ.findViewById(R.id.button1).performClick();
        // Track 1 still uses the instrument, so removing it leaves the count unchanged.
        assertEquals(2, a.player.getInstrumentCount());
        organ.findViewById(R.id.button3).performClick();
        shadowOf(latest()).clickOnItem(0);
        AlertDialog rename = latest();
        ((EditText) shadowOf(rename).getView()).setText("Church organ");
        press(rename, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Church organ", a.player.getInstrumentName(1));

        // Moving track 1 back to instrument 0 leaves instrument 1 unused, so removing all can take
        // it.
        track(1).setTrack(0);
        press(instruments, AlertDialog.BUTTON_NEUTRAL);
        press(latest(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, a.player.getInstrumentCount());
        // The player keeps one instrument while the list is empty, so instrument 0 is not listed.
        assertEquals(0, instruments.getListView().getAdapter().getCount());
    }

    /** Picks the file called name in the file chooser that is showing. */
    static void choose(String name) {
        // Unlike StylesPadsMixerTest.pick, a name that is not listed passes silently, and every
        // row with that name is clicked.
        AlertDialog chooser = latest();
        ListView list = chooser.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                list.getAdapter().getView(i, null, list).performClick();
            }
        }
    }

    @Test
    public void aQuarterToneFileIsCheckedLoadedTunedAndSaved() throws Exception {
        a.player.saveTuning(0, "Saba", new File(a.tuningFolder, "Saba.System").getPath());
        // A file that is no valid system must leave tuning 0 named "Master".
        java.nio.file.Files.write(new File(a.tuningFolder, "Bad.System").toPath(), new byte[64]);
        View qt = row(open(R.string.dialog_keyboard_tracks), 1);
        qt.findViewById(R.id.button1).performClick();
        choose("Bad.System");
        assertEquals("Master", a.player.getTuningName(0));
        qt.findViewById(R.id.button1).performClick();
        choose("Saba.System");
        assertEquals("Saba", a.player.getTuningName(0));

        qt.findViewById(R.id.button2).performClick();
        AlertDialog table = latest();
        // The koron on row 2 sets entries 1 and 13, twelve apart, to -0.5.
        row(table, 2).findViewById(R.id.koron).performClick();
        assertEquals(-0.5, a.player.getTuningTable(0)[1], 0);
        assertEquals(-0.5, a.player.getTuningTable(0)[13], 0);
        EditText cents = (EditText) row(table, 3).findViewById(R.id.edit);
        for (String typed : new String[] { "+25", "-150", "x" }) {
            cents.setText(typed);
            // Losing focus commits the text. "+25" cents becomes 0.25; "-150" is held at -1; "x"
            // is no number and gives 0.
            cents.getOnFocusChangeListener().onFocusChange(cents, false);
            assertEquals(typed.equals("+25") ? 0.25 : typed.equals("x") ? 0 : -1, a.player.getTuningTable(0)[2], 0);
        }
        // The positive button opens the save dialog, and isValidSystem then checks the file it
        // wrote.
        press(table, AlertDialog.BUTTON_POSITIVE);
        saveAs("Saba 2");
        assertTrue(a.player.isValidSystem(new File(a.tuningFolder, "Saba 2.System").getPath()));
    }

    @Test
    public void savedSystemsAreRenamedAppliedToTheKeyboardAndRemoved() {
        File saba = new File(a.tuningFolder, "Saba.System");
        a.player.saveTuning(0, "Saba", saba.getPath());
        a.player.loadNewTuning(saba.getPath());
        AlertDialog list = open(R.string.dialog_system);
        row(list, 0).findViewById(R.id.button3).performClick();
        shadowOf(latest()).clickOnItem(0);
        AlertDialog rename = latest();
        ((EditText) shadowOf(rename).getView()).setText("Hijaz");
        press(rename, AlertDialog.BUTTON_POSITIVE);
        // The renamed system is tuning 1, since the system loaded into it comes after tuning 0.
        assertEquals("Hijaz", a.player.getTuningName(1));

        // Item 2 of system 1's menu, once confirmed, applies the system to the keyboard; the
        // checks below read what that sets on tracks 1 and 12.
        a.showSystemMenu(1);
        shadowOf(latest()).clickOnItem(2);
        press(latest(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, track(1).instrument);
        assertTrue(track(12).repeat);

        // button1 removes the system, leaving only tuning 0, and the list ends empty.
        row(list, 0).findViewById(R.id.button1).performClick();
        assertEquals(1, a.player.getTuningCount());
        assertEquals(0, list.getListView().getAdapter().getCount());
    }

    @Test
    public void trackSettingsChangeVolumeVibratoAndEffects() {
        trackMenu(3, 6);
        AlertDialog settings = latest();
        EffectChain fx = RhythmPlayer.trackMixer(track(3));
        View volume = row(settings, 0);
        SeekBar bar = (SeekBar) volume.findViewById(R.id.seekbar);
        // fromUser true is a user drag, so the value is written to the chain.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 150, true);
        assertEquals(150, fx.volume);
        assertEquals("150%", ((TextView) volume.findViewById(R.id.value)).getText().toString());
        // Drawing the row again does not write the value back.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 20, false);
        assertEquals(150, fx.volume);
        // button1 resets the volume to 100.
        volume.findViewById(R.id.button1).performClick();
        assertEquals(100, fx.volume);

        View balance = row(settings, 1);
        SeekBar pan = (SeekBar) balance.findViewById(R.id.seekbar);
        // Balance is progress minus 100: 150 gives 50, shown as "50/F".
        shadowOf(pan).getOnSeekBarChangeListener().onProgressChanged(pan, 150, true);
        assertEquals(50, fx.balance);
        assertEquals("50/F", ((TextView) balance.findViewById(R.id.value)).getText().toString());

        // The checkbox in row 6 turns on the track's first vibrato.
        row(settings, 6).findViewById(R.id.checkbox).performClick();
        assertTrue(RhythmPlayer.getTrackVibratos(track(3))[0].on);

        press(settings, AlertDialog.BUTTON_POSITIVE);
        // Item 0 of the add menu adds one effect and makes the chain active; the list then holds
        // 12 rows.
        shadowOf(latest()).clickOnItem(0);
        assertEquals(1, fx.getEffectCount());
        assertTrue(fx.active);
        assertEquals(12, settings.getListView().getAdapter().getCount());
        press(settings, AlertDialog.BUTTON_NEUTRAL);
        // Removing all effects, once confirmed, empties the chain and makes it inactive.
        press(latest(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, fx.getEffectCount());
        assertFalse(fx.active);
    }

    @Test
    public void systemsLoadedFromTheListJoinItAndChoosingOneTunesTheKeyboard() {
        // The pro feature is paid here, as loading an instrument file needs it elsewhere in this
        // class.
        pay(MainActivity.proFeature);
        for (String name : new String[] { "Saba", "Rast" }) {
            double[] table = new double[24];
            // Key C4 (60) plays with entry 60 % 24 of the system in use.
            table[12] = name.equals("Saba") ? -0.5 : 0.25;
            a.player.setTuningTable(0, table);
            a.player.saveTuning(0, name, new File(a.tuningFolder, name + ".System").getPath());
        }
        // The table is zeroed, so the values checked below can only come from choosing a system.
        a.player.setTuningTable(0, new double[24]);
        for (String name : new String[] { "Saba", "Rast" }) {
            // The list's positive button opens the chooser; each system picked joins the list.
            press(open(R.string.dialog_system), AlertDialog.BUTTON_POSITIVE);
            choose(name + ".System");
        }
        AlertDialog list = open(R.string.dialog_system);
        assertEquals(2, list.getListView().getAdapter().getCount());
        // Clicking a row copies that system into tuning 0, name and table both.
        row(list, 0).performClick();
        assertEquals("Saba", a.player.getTuningName(0));
        assertEquals(-0.5, a.player.getTuningTable(0)[12], 0);
        row(open(R.string.dialog_system), 1).performClick();
        assertEquals(0.25, a.player.getTuningTable(0)[12], 0);
    }

    @Test
    public void aTrackFileLoadedIntoAnotherTrackKeepsThatTracksName() {
        for (int i = 0; i < 3; i++) {
            track(2).addEvent((short) 2, i, 60 + i, 100, i * 10, 5);
        }
        trackMenu(2, 5);
        saveAs("Lead");
        // Item 4 of slot 5's menu loads Lead.Track, the file saved from track 2.
        trackMenu(5, 4);
        shadowOf(latest()).clickOnItem(0);
        TextView name = (TextView) row(open(R.string.dialog_keyboard_tracks), rowOf(5)).findViewById(android.R.id.text2);
        // The row shows slot 5's own name, not Lead.
        assertEquals(a.trackNames[5] + " (recorded)", name.getText().toString());
        assertEquals(3, track(5).getEventCount());
    }

    /** Plays key C4 on track slot, renders one buffer as the audio thread does and counts its sign changes. */
    int c4Crossings(int slot) throws Exception {
        // Stopping playback leaves the buffer to be rendered only here.
        a.player.stopPlayback();
        java.lang.reflect.Field arrangement = RhythmPlayer.class.getDeclaredField("arrangement");
        arrangement.setAccessible(true);
        java.lang.reflect.Method advance = arrangement.getType().getMethod("advance");
        advance.setAccessible(true);
        // The arrangement's advance method is private, so it is reached by reflection before the
        // buffer is rendered.
        advance.invoke(arrangement.get(a.player));
        RhythmPlayer.sendEvent(track(slot), 2, 1, 60, 100);
        a.player.renderBuffer();
        // The note is released after rendering, so the next call starts from silence.
        RhythmPlayer.sendEvent(track(slot), 3, 0, 0, 0);
        int n = 0;
        for (int i = 1; i < a.player.outBuffer.length; i++) {
            // Each sign change between neighbouring samples counts once; a wave crosses zero about
            // twice per period, so the count rises with pitch.
            n += (a.player.outBuffer[i - 1] < 0) != (a.player.outBuffer[i] < 0) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void anInstrumentSavedUnderANonAsciiNameLoadsBackWithItAndItsPitch() throws Exception {
        assertTrue(a.player.loadTrackFile(track(1), MainActivityTest.tone(a)));
        int pitch = c4Crossings(1);
        // Item 2 of the row menu saves the track's instrument as a .Instrument file.
        trackMenu(1, 2);
        saveAs("Saz \u0633\u0627\u0632");

        pay(MainActivity.proFeature);
        // The index is kept so that waitFor can see when the load has switched the track's
        // instrument.
        int before = track(1).trackIndex;
        row(open(R.string.dialog_keyboard_tracks), rowOf(1)).findViewById(R.id.button1).performClick();
        choose("Saz \u0633\u0627\u0632.Instrument");
        waitFor(() -> track(1).trackIndex != before);
        assertEquals("Saz \u0633\u0627\u0632", a.player.getInstrumentName(track(1).trackIndex));
        // The same pitch, give or take the phase a buffer starts in; an octave doubles the count.
        assertEquals(pitch, c4Crossings(1), 1);
    }
}

package com.raldador.org.piano.organ3d.keybroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;

import com.garberex.android.music3.HostAudioManager;
import com.garberex.android.music3.TrackList;
import com.mpatric.mp3agic.Mp3File;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostAudioManager.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordExportTest {
	ActivityController<MainActivity> controller;
	MainActivity activity;

	/** The main screen, its audio thread stopped so that the test renders as that thread does. */
	void start() throws Exception {
		// setup() runs the activity through create, start and resume, so its views and player
		// exist before the player is touched.
		activity = (controller = Robolectric.buildActivity(MainActivity.class).setup()).get();
		// With the thread stopped, each outputEnergy call is the only thing that moves the engine
		// on, so the buffer counts below are exact.
		activity.player.stopPlayback();
		// Track 1, which takes the keys, plays the tone.
		assertTrue(activity.player.loadTrackFile(activity.player.findTrack(0, activity.trackNames[0]), MainActivityTest.tone(activity)));
	}

	@After
	public void stop() {
		// The microphone source is held statically by ShadowAudioRecord, so later tests would
		// otherwise read this test's tone.
		ShadowAudioRecord.clearSource();
		// The controller stays null when a test fails before start() assigns it.
		if (controller != null) {
			controller.destroy();
		}
	}

	/** Picks item which of the options menu's Record dialog, as a user does. */
	void record(int which) {
		StylesPadsMixerTest.open(activity, activity.getString(R.string.dialog_record));
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(which);
		// Runs the work the item click posted, so its effect is in place when this returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Renders one buffer of the engine, as its audio thread does, and sums the output. */
	long outputEnergy() throws Exception {
		long e = 0;
		for (short v : MainActivityTest.render(activity)) {
			e += Math.abs(v);
		}
		return e;
	}

	/** Records key E4 held for 50 ms from the start, then ends and lets the sound die away. */
	void performance() throws Exception {
		record(0);
		// The point lies low on the keyboard, where white keys are found; it must land on the key
		// whose noteOnL[52] is checked after playback.
		activity.keyboardView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
				activity.skin.viewWidth * 5 / 30f, activity.skin.viewHeightScaled * 0.9f, 0));
		// Time only advances as buffers render here, so the key is held for five buffers.
		for (int i = 0; i < 5; i++) {
			outputEnergy();
		}
		activity.keyboardView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		outputEnergy();
		// Item 2 ends the recording.
		record(2);
		// The condition renders a buffer itself; up to 500 buffers are allowed for the release to
		// fade to silence.
		for (int n = 0; n < 500 && outputEnergy() > 0; n++) {
		}
		assertEquals(0, outputEnergy());
	}

	/** Plays the song back, as the dialog's Play does, and checks that ten buffers of it are heard. */
	void playBackHeard() throws Exception {
		// Item 3 is Play.
		record(3);
		long e = 0;
		for (int i = 0; i < 10; i++) {
			e += outputEnergy();
		}
		assertTrue(e > 0);
	}

	/** Saves through the save dialog that export item which opens, under name; returns the file. */
	File export(int which, String name) {
		// Items 7 and 8 open save dialogs for MP3 and WAV.
		record(which);
		// The dialog's own view is the name box.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The item number minus five indexes FolderNames.FOLDERS, whose entry is both the folder
		// and the extension: item 8 gives dataPath/FOLDERS[3]/song.FOLDERS[3].
		return new File(activity.dataPath, FolderNames.FOLDERS[which - 5] + "/" + name + "." + FolderNames.FOLDERS[which - 5]);
	}

	@Test
	public void keysTouchedWhileRecordingSoundAgainOnPlayback() throws Exception {
		start();
		performance();
		playBackHeard();
		// After playback the key is up again, so the recorded release was played too.
		assertFalse(activity.player.noteOnL[52]);
		// Cleared, there is nothing to play back.
		record(5);
		// With nothing recorded, Play leaves playMode at 0.
		record(3);
		assertEquals(0, activity.player.playMode);
	}

	@Test
	public void microphoneBuffersReachTheWaveTrackWhileRecording() throws Exception {
		start();
		// The microphone hears a 660 Hz tone.
		int[] frame = { 0 };
		// The frame counter lives in an array so the anonymous source can advance it; the phase
		// then carries on across reads instead of restarting with each buffer.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				for (int i = 0; i < size; i++, frame[0]++) {
					// An amplitude of 8000 stays well inside the 16-bit range.
					data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 660 * frame[0] / activity.player.inputSampleRate));
				}
				return size;
			}
		});
		// Item 6 toggles the microphone: this call starts it and the one after the loop stops it.
		record(6);
		assertTrue(activity.player.audioStarted);
		// Recording starts after the microphone, so its buffers go into the recording.
		record(0);
		TrackList wave = activity.player.findTrack(0, activity.getString(R.string.dialog_wave_track));
		// Buffers arrive on the input thread; this polls for up to about 2 s until the wave track
		// holds an event.
		for (int n = 0; n < 2000 && wave.getEventCount() == 0; n++) {
			Thread.sleep(1);
		}
		record(6);
		assertFalse(activity.player.audioStarted);
		record(2);
		// The buffers are joined into one sound of the microphone's frames.
		assertEquals(1, wave.getEventCount());
		assertTrue(wave.getEndTick() > 0);
		// Played back, the recording is heard.
		playBackHeard();
	}

	@Test
	public void songExportsToWavAndToMp3WithItsTitle() throws Exception {
		start();
		performance();
		// RIFF fields are little-endian. The offsets used below are the canonical 44-byte header:
		// 22 channels, 24 sample rate, 40 data size.
		ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(export(8, "song").toPath())).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals("RIFF", new String(wav.array(), 0, 4));
		assertEquals("WAVE", new String(wav.array(), 8, 4));
		assertEquals(2, wav.getShort(22));
		assertEquals(activity.player.sampleRate, wav.getInt(24));
		// The data size equals the file length minus 44 only when no other chunk comes before the
		// data.
		assertEquals(wav.capacity() - 44, wav.getInt(40));
		long e = 0;
		// 16-bit samples, two bytes each, starting right after the header.
		for (int i = 44; i < wav.capacity(); i += 2) {
			e += Math.abs(wav.getShort(i));
		}
		assertTrue(e > 0);
		// The title is set before export so that it lands in the ID3v2 tag.
		activity.player.name = "First song";
		File mp3 = export(7, "song");
		Mp3File file = new Mp3File(mp3);
		byte[] bytes = Files.readAllBytes(mp3.toPath());
		// An MPEG audio frame begins with 11 set sync bits: 0xFF, then the top three bits of the
		// next byte.
		assertEquals(0xFF, bytes[file.getStartOffset()] & 0xFF);
		assertEquals(0xE0, bytes[file.getStartOffset() + 1] & 0xE0);
		assertEquals(44100, file.getSampleRate());
		assertEquals("First song", file.getId3v2Tag().getTitle());
	}

	@Test
	public void microphoneAndRecorderSettingsApplyOnReturn() throws Exception {
		start();
		// The settings screen is only started here; the test writes the preferences directly and
		// then returns to the main screen.
		activity.showPreferences(false);
		Intent settings = shadowOf(activity).getNextStartedActivity();
		activity.preferences.edit().putString("mic_channels", "2").putString("recorder_channels", "1")
				.putString("recorder_samplerate", "32000").putString("recorder_bitrate", "64").commit();
		// Result code 0 is RESULT_CANCELED, and the settings must still be read on return.
		shadowOf(activity).receiveResult(settings, 0, null);
		// The microphone is started so that its channel count is read from the new settings.
		record(6);
		assertEquals(2, activity.player.inputChannels);
		// The microphone is stopped again, so the recording takes the keys only.
		record(6);
		performance();
		// recorder_channels 1, samplerate 32000 and bitrate 64 must show up as Mono, 32000 Hz and
		// 64 kbps.
		Mp3File file = new Mp3File(export(7, "mono"));
		assertEquals(32000, file.getSampleRate());
		assertEquals("Mono", file.getChannelMode());
		assertEquals(64, file.getBitrate());
	}
}

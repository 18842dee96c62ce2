package com.garberex.android.music3;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;
import com.garberex.android.audio3.WavReader;
import com.garberex.android.audio3.WavWriter;
import com.garberex.android.files.FileUtils;
import com.mpatric.mp3agic.Mp3File;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RhythmPlayerTest.HostAudioManager.class)
public class RhythmPlayerTest {
    /** Answers the output properties as the host's audio device does (Robolectric answers null). */
    @Implements(AudioManager.class)
    public static class HostAudioManager extends ShadowAudioManager {
        @Implementation
        protected String getProperty(String key) {
            if (AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE.equals(key)) return "48000";
            if (AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER.equals(key)) return "480";
            return null;
        }
    }

    @Rule public TemporaryFolder dir = new TemporaryFolder();
    Activity activity;
    RhythmPlayer player;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = Runtime.getRuntime().maxMemory();  // the host's answer
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        player = newPlayer();
    }

    @After
    public void tearDown() {
        player.stopPlayback();
        player.stopRecording();
    }

    RhythmPlayer newPlayer() {
        RhythmPlayer p = new RhythmPlayer(activity);
        p.setSampleRate(44100, 16);
        p.applyLoop(true);
        return p;
    }

    String path(String name) {
        return new File(dir.getRoot(), name).getPath();
    }

    String tone(String name, int frames) throws Exception {
        short[] s = new short[frames];
        for (int i = 0; i < frames; i++) s[i] = (short) (10000 * Math.sin(2 * Math.PI * 440 * i / 44100));
        WavWriter w = new WavWriter(path(name), 44100, 1, 16);
        w.writeSamples(s, frames);
        w.close();
        return path(name);
    }

    /** Runs the engine for n blocks of 10 ms and returns the summed magnitude of the last block. */
    long run(RhythmPlayer p, int n) {
        long e = 0;
        for (int k = 0; k < n; k++) {
            p.clock += 10;
            p.arrangement.advance();
            p.renderBuffer();
            e = 0;
            for (short v : p.outBuffer) e += Math.abs(v);
        }
        return e;
    }

    /** A recorded performance on the master track: key 60 held from 0 for about 200 ms. */
    void recordNote() {
        player.setTrackEnabled(player.getTrack(0), true);
        player.play(4, true);
        player.dispatchCommand((short) 2, -1, 60, 100);
        run(player, 20);
        player.dispatchCommand((short) 1, -1, 60, 0);
        run(player, 2);
        player.endRecording();
        player.stopSong();
    }

    @Test
    public void startsAndStopsAudioOutput() {
        player.startPlayback();
        assertTrue(player.running);
        assertEquals("OFF", player.outputInfo);
        assertEquals(48000, player.sampleRate);
        assertNotNull(player.audioOut);
        player.stopPlayback();
        assertFalse(player.running);
    }

    @Test
    public void noteOnSoundsAndNoteOffReleases() throws Exception {
        TrackList t = player.getTrack(0);
        assertTrue(player.loadTrackFile(t, tone("a.wav", 44100)));
        assertEquals(0, run(player, 1));
        RhythmPlayer.sendEvent(t, 2, 60, 60, 100);
        assertTrue(RhythmPlayer.isNoteOn(t, 60));
        assertTrue(run(player, 1) > 0);
        RhythmPlayer.sendEvent(t, 1, 60, 60, 0);
        assertFalse(RhythmPlayer.isNoteOn(t, 60));
        assertEquals(0, run(player, 200));
    }

    @Test
    public void changesInstrumentFromAnInstrumentFile() throws Exception {
        TrackList t = player.getTrack(0);
        player.loadTrackFile(t, tone("a.wav", 4410));
        player.saveInstrument(0, "Sine", path("sine.ins"));
        assertTrue(player.saveSampleFile(path("sine.ins")));
        int index = player.getInstrumentCount() - 1;
        assertEquals("Sine", player.getInstrumentName(index));
        player.sendCommand(t, (short) 62, index);
        assertEquals(index, t.trackIndex);
        SampleData s = player.instruments.getInstrument(index).sounds[0].samples[60];
        assertNull(s.data.samples);                        // held by nmusic
        RhythmPlayer.sendEvent(t, 2, 60, 60, 100);
        assertTrue(run(player, 1) > 0);
        assertFalse(player.loadTrackFile(t, path("sine.ins")));  // not a WAV
    }

    @Test
    public void chordHeldOnTheKeysTransposesTheStyle() throws Exception {
        // a style whose variation plays C4 on a key-mode-0 track, exported by one engine
        RhythmPlayer maker = newPlayer();
        int id = maker.addRhythm("Pop");
        TrackHeader variation = maker.getPart(0x20, id);
        variation.endPos = 1000;
        TrackList acc = maker.arrangement.addTrack(variation.startTick);
        acc.addEvent((short) 2, 1, 60, 100, 0, 500);
        maker.exportRhythm(id, "Pop", path("pop.sty"));
        // and loaded, queued and played along a held chord by another
        player.loadChordTable(FileUtils.readAssetText(activity, "chords.txt"));
        player.loadTrackFile(player.getTrack(0), tone("a.wav", 44100));
        TrackList chords = player.setTrackMode((byte) 3);
        player.setTrackEnabled(chords, true);
        int style = player.importPart(path("pop.sty"));
        assertEquals("Pop", player.getPartTitle(style));
        int section = player.getPart(0x20, style).startTick;
        TrackList played = player.arrangement.trackListOf(section).get(0);
        player.sendCommand((short) 201, section, 0);
        for (int key : new int[] {62, 66, 69}) player.dispatchCommand((short) 2, -1, key, 100);
        assertEquals("D Maj", player.getCurrentChordName());
        run(player, 2);
        assertEquals(62, played.player.channels[0].Key);
        assertTrue(run(player, 1) > 0);
        for (int key : new int[] {62, 66, 69}) player.dispatchCommand((short) 1, -1, key, 0);
        for (int key : new int[] {65, 69, 72}) player.dispatchCommand((short) 2, -1, key, 100);
        run(player, 100);
        assertEquals(65, played.player.channels[0].Key);
    }

    @Test
    public void recordsAPerformanceAndPlaysItBack() throws Exception {
        player.loadTrackFile(player.getTrack(0), tone("a.wav", 44100));
        recordNote();
        TrackList t = player.getTrack(0);
        assertEquals(2, t.getEventCount());
        assertFalse(RhythmPlayer.isNoteOn(t, 60));
        player.play(3, true);
        assertEquals(3, player.playMode);
        assertTrue(run(player, 2) > 0);
        assertEquals(0, run(player, 300));
        assertEquals(0, player.playMode);   // the song ended
    }

    @Test
    public void recordsMicrophoneAudio() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] a, int offset, int size, boolean blocking) {
                Arrays.fill(a, offset, offset + size, (short) 1234);
                return size;
            }
        });
        TrackList audio = player.setTrackMode((byte) 2);
        player.setTrackEnabled(audio, true);
        player.play(4, true);
        player.startRecording(MediaRecorder.AudioSource.MIC, 1);
        assertTrue(player.audioStarted);
        Thread.sleep(200);
        player.stopRecording();
        player.stopSong();
        assertEquals(1, audio.getEventCount());
        short[] got = audio.events.get(0).sample.data.samples;
        assertTrue(got.length > 0);
        for (short v : got) assertEquals(1234, v);
    }
}

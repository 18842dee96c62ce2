/*
 * Drives the rhythm player engine under Robolectric, with no real audio device. Most tests advance
 * its clock by hand through run, which moves the arrangement forward and renders one 10 ms buffer
 * per step, and they judge sound by the summed magnitude of the last buffer. Each test starts from
 * a fresh player with 44100 Hz 16-bit output and looping on, and tearDown stops playback and
 * recording. Sine-tone WAV files, songs, instruments, tunings, tracks and styles are written to a
 * temporary folder and loaded back by a second or third engine. Other tests mix voices directly
 * with VoiceMixer, compare its Java and native paths, and check chord naming, key ranges and the
 * refusal of wrong or damaged files.
 */
package com.garberex.android.music3;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.media.MediaRecorder;
import com.garberex.android.audio3.WavReader;
import com.garberex.android.audio3.WavWriter;
import com.garberex.android.files.FileUtils;
import com.mpatric.mp3agic.Mp3File;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.stream.LongStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostAudioManager.class)
public class RhythmPlayerTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();
    Activity activity;
    RhythmPlayer player;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = Runtime.getRuntime().maxMemory();  // the host's answer
        // The memory info is set before newPlayer, so the player built next already sees it.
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
        // startPlayback later replaces this rate with the one the AudioManager reports, as
        // startsAndStopsAudioOutput shows.
        p.setSampleRate(44100, 16);
        p.applyLoop(true);
        return p;
    }

    String path(String name) {
        return new File(dir.getRoot(), name).getPath();
    }

    String tone(String name, int frames) throws Exception {
        short[] s = new short[frames];
        // A 440 Hz sine at amplitude 10000; 44100 frames make one second, and the tests also use
        // 4410, 2000 and 100 frames.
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
            // Each step moves the clock 10 ms before the arrangement advances, so n steps cover n
            // × 10 ms of song time; ticksFollowTheTempo relies on this.
            p.clock += 10;
            p.arrangement.advance();
            p.renderBuffer();
            // e is reset in every block, so only the last block counts, and a return of 0 means
            // that block was fully silent.
            e = 0;
            for (short v : p.outBuffer) e += Math.abs(v);
        }
        return e;
    }

    /** A recorded performance on the master track: key 60 held from 0 for about 200 ms. */
    void recordNote() {
        player.setTrackEnabled(player.getTrack(0), true);
        // Twenty 10 ms blocks between the two dispatches hold key 60 for 200 ms, and two more
        // blocks run before endRecording closes the take.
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
        // The rate is HostAudioManager's 48000, not the 44100 set in newPlayer.
        assertEquals(48000, player.sampleRate);
        assertNotNull(player.audioOut);
        player.stopPlayback();
        assertFalse(player.running);
    }

    @Test
    public void noteOnSoundsAndNoteOffReleases() throws Exception {
        TrackList t = player.getTrack(0);
        assertTrue(player.loadTrackFile(t, tone("a.wav", 44100)));
        // Before any note, a rendered block is silent.
        assertEquals(0, run(player, 1));
        RhythmPlayer.sendEvent(t, 2, 60, 60, 100);
        assertTrue(RhythmPlayer.isNoteOn(t, 60));
        assertTrue(run(player, 1) > 0);
        RhythmPlayer.sendEvent(t, 1, 60, 60, 0);
        assertFalse(RhythmPlayer.isNoteOn(t, 60));
        // Two hundred blocks, two seconds after the release, the last block must be silent.
        assertEquals(0, run(player, 200));
    }

    @Test
    public void changesInstrumentFromAnInstrumentFile() throws Exception {
        TrackList t = player.getTrack(0);
        player.loadTrackFile(t, tone("a.wav", 4410));
        // Instrument 0 now holds the tone and is saved under the name Sine; loading it appends an
        // instrument, hence the index count - 1.
        player.saveInstrument(0, "Sine", path("sine.ins"));
        assertTrue(player.loadNewInstrument(path("sine.ins")));
        int index = player.getInstrumentCount() - 1;
        assertEquals("Sine", player.getInstrumentName(index));
        // Command 62 with that index sets the track's instrument, as trackIndex confirms.
        player.sendCommand(t, (short) 62, index);
        assertEquals(index, t.trackIndex);
        SampleData s = player.instruments.getInstrument(index).sounds[0].samples[60];
        assertNull(s.data.samples);                        // held by nmusic
        RhythmPlayer.sendEvent(t, 2, 60, 60, 100);
        assertTrue(run(player, 1) > 0);
        assertFalse(player.loadTrackFile(t, path("sine.ins")));  // not a WAV
    }

    /** A negative volume command sets every open voice to that volume; a fade of no length cuts at once. */
    @Test
    public void volumeAndFadeCommandsReachTheSoundingVoices() throws Exception {
        TrackList t = player.getTrack(0);
        player.loadTrackFile(t, tone("a.wav", 44100));
        RhythmPlayer.sendEvent(t, 2, 60, 60, 100);
        RhythmPlayer.sendEvent(t, 2, 64, 64, 50);
        RhythmPlayer.sendEvent(t, 51, 0, -80, 0);
        // Both open voices take the volume 80 from the -80, whatever volume each started with.
        assertEquals(80, t.player.channels[0].VolumeL);
        assertEquals(80, t.player.channels[1].VolumeL);
        assertTrue(run(player, 1) > 0);
        player.dispatchCommand((short) 211, -1, 0, 0);
        assertEquals(0, run(player, 1));
    }

    /** Key repeat starts a copy of a held voice without a silent block. */
    @Test
    public void keyRepeatKeepsTheVoiceSounding() throws Exception {
        SampleData s = new SampleData();
        s.loadFile(tone("a.wav", 44100), (byte) 0);
        VoiceMixer vm = new VoiceMixer(player);
        // 441 frames are 10 ms at 44100 Hz, the same block size run uses.
        vm.frameCount = 441;
        vm.vibratos[0].on = true;
        vm.addChannel(1, 2, 60, 60, 2048, 1000, -1, 80, 80, 10, false, false, 0, 1, s, true, -1);
        for (int k = 0; k < 20; k++) {
            // Fresh accumulators in each block, so each assertion sees only that block's mix.
            vm.accumLeft = new long[441];
            vm.accumRight = new long[441];
            vm.mixFrames();
            assertTrue("block " + k, Arrays.stream(vm.accumLeft).anyMatch(v -> v != 0));
        }
        // The held voice and its repeated copy are both still active after 20 blocks.
        assertEquals(2, vm.activeCount);
    }

    @Test
    public void chordHeldOnTheKeysTransposesTheStyle() throws Exception {
        // a style whose variation plays C4 on a key-mode-0 track, exported by one engine
        RhythmPlayer maker = newPlayer();
        // The maker engine builds a variation (part 0x20) with a single key-60 event and exports
        // it; only the file passes to player.
        int id = maker.addRhythm("Pop");
        TrackHeader variation = maker.getPart(0x20, id);
        variation.endPos = 1000;
        TrackList acc = maker.arrangement.addTrack(variation.startTick);
        acc.addEvent((short) 2, 1, 60, 100, 0, 500);
        maker.exportRhythm(id, "Pop", path("pop.sty"));
        // and loaded, queued and played along a held chord by another
        player.loadChordTable(FileUtils.readAssetText(activity, "chords.txt"));
        player.loadTrackFile(player.getTrack(0), tone("a.wav", 44100));
        TrackList chords = player.addTrackOfMode((byte) 3);
        player.setTrackEnabled(chords, true);
        // importPart returns the new style's id, which is used below to find its section.
        int style = player.importPart(path("pop.sty"));
        assertEquals("Pop", player.getPartTitle(style));
        int section = player.getPart(0x20, style).startTick;
        TrackList played = player.arrangement.trackListOf(section).get(0);
        player.sendCommand((short) 201, section, 0);
        for (int key : new int[] {62, 66, 69}) player.dispatchCommand((short) 2, -1, key, 100);
        // With keys 62, 66 and 69 held, the chord is named D Maj.
        assertEquals("D Maj", player.getCurrentChordName());
        run(player, 2);
        // The style's key 60 plays as 62, moved up 2 semitones to follow the held chord.
        assertEquals(62, played.player.channels[0].Key);
        assertTrue(run(player, 1) > 0);
        for (int key : new int[] {62, 66, 69}) player.dispatchCommand((short) 1, -1, key, 0);
        for (int key : new int[] {65, 69, 72}) player.dispatchCommand((short) 2, -1, key, 100);
        run(player, 100);
        // After keys 65, 69 and 72 and a second of play, the same voice sounds at 65, 5 semitones
        // above the written 60.
        assertEquals(65, played.player.channels[0].Key);
    }

    @Test
    public void recordsAPerformanceAndPlaysItBack() throws Exception {
        player.loadTrackFile(player.getTrack(0), tone("a.wav", 44100));
        recordNote();
        TrackList t = player.getTrack(0);
        // The two dispatched commands of recordNote leave two events on the master track.
        assertEquals(2, t.getEventCount());
        assertFalse(RhythmPlayer.isNoteOn(t, 60));
        // After 300 blocks, three seconds, the 200 ms note is long over, so playMode must have
        // dropped back to 0.
        player.play(3, true);
        assertEquals(3, player.playMode);
        assertTrue(run(player, 2) > 0);
        assertEquals(0, run(player, 300));
        assertEquals(0, player.playMode);   // the song ended
    }

    @Test
    public void recordsMicrophoneAudio() throws Exception {
        // Every read from the shadow's microphone returns 1234, so each recorded sample can be
        // checked exactly.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] a, int offset, int size, boolean blocking) {
                Arrays.fill(a, offset, offset + size, (short) 1234);
                return size;
            }
        });
        TrackList audio = player.addTrackOfMode((byte) 2);
        player.setTrackEnabled(audio, true);
        player.play(4, true);
        player.startRecording(MediaRecorder.AudioSource.MIC, 1);
        assertTrue(player.audioStarted);
        // The sleep lets recording run for about 200 ms of wall time before stopRecording.
        Thread.sleep(200);
        player.stopRecording();
        // The voice index is read before stopSong so that it can be compared afterwards.
        int voice = audio.events.get(0).index;
        player.stopSong();
        assertEquals(1, audio.getEventCount());
        assertEquals(voice, audio.events.get(0).index);    // the merged take keeps its voice
        short[] got = audio.events.get(0).sample.data.samples;
        assertTrue(got.length > 0);
        for (short v : got) assertEquals(1234, v);
    }

    byte[] bytes(String name) throws Exception {
        return Files.readAllBytes(new File(path(name)).toPath());
    }

    @Test
    public void savedFilesLoadBackEqual() throws Exception {
        player.loadTrackFile(player.getTrack(0), tone("a.wav", 4410));
        recordNote();
        player.title = "Take";
        player.author = "Me";
        player.tempo = 120;
        // Only entry 3 of the 24 is non-zero, and the reloaded table must match it exactly (delta
        // 0).
        double[] tuning = new double[24];
        tuning[3] = -0.25;
        player.setTuningTable(0, tuning);
        player.save(path("a.mus"), false, false);
        RhythmPlayer other = newPlayer();
        assertTrue(other.load(path("a.mus"), false, true));
        other.stopPlayback();
        assertEquals("Take", other.title);
        assertEquals(120, other.tempo);
        assertEquals(2, other.getTrack(0).getEventCount());
        // b.mus and c.mus are both written by engines that loaded a song, so equal bytes show that
        // one load and save cycle changes nothing; a.mus, written by the recording engine, is not
        // compared.
        other.save(path("b.mus"), false, false);
        RhythmPlayer third = newPlayer();
        assertTrue(third.load(path("b.mus"), false, true));
        third.save(path("c.mus"), false, false);
        assertArrayEquals(bytes("b.mus"), bytes("c.mus"));
        other.stopPlayback();
        third.stopPlayback();
        // instrument
        player.saveInstrument(0, "", path("a.ins"));
        assertTrue(other.loadNewInstrument(path("a.ins")));
        other.saveInstrument(other.getInstrumentCount() - 1, "", path("b.ins"));
        // The instrument must survive a load and a save byte for byte.
        assertArrayEquals(bytes("a.ins"), bytes("b.ins"));
        // system (tuning)
        player.saveTuning(0, "Just", path("a.sys"));
        assertTrue(other.loadNewTuning(path("a.sys")));
        int sys = other.getTuningCount() - 1;
        assertEquals("Just", other.getTuningName(sys));
        assertArrayEquals(tuning, other.getTuningTable(sys), 0);
        // track
        player.getTrack(0).save(path("a.trk"));
        TrackList t = other.addTrackOfMode((byte) 1);
        assertTrue(t.load(path("a.trk"), false, false));
        // The added track sits in another slot; setting slot 0 lets its file match the one saved
        // from track 0.
        t.slot = 0;
        t.save(path("b.trk"));
        assertArrayEquals(bytes("a.trk"), bytes("b.trk"));
        // style
        int id = player.addRhythm("Pop");
        player.getPart(0x20, id).endPos = 1234;
        // Although it is exported with an empty name, the style still loads as Pop, the title
        // addRhythm gave it.
        player.exportRhythm(id, "", path("a.sty"));
        int loaded = other.importPart(path("a.sty"));
        assertEquals("Pop", other.getPartTitle(loaded));
        assertEquals(1234, other.getPart(0x20, loaded).endPos);
        assertEquals("Variation 1", other.getPart(0x20, loaded).name);
    }

    @Test
    public void exportsTheSongToWavAndMp3WithItsTags() throws Exception {
        player.loadTrackFile(player.getTrack(0), tone("a.wav", 44100));
        recordNote();
        player.name = "Take";
        player.author = "Me";
        player.album = "First";
        player.genre = "Jazz";
        player.exportSong(path("song.wav"));
        WavReader wav = new WavReader(path("song.wav"));
        assertEquals(44100, wav.sampleRate);
        // 44100 / 5 is 8820 frames, the 200 ms that the recorded note was held.
        assertTrue(wav.frameCount >= 44100 / 5);
        // Two shorts per frame, since the exported file is read as two channels.
        short[] pcm = new short[wav.frameCount * 2];
        wav.readSamples(pcm, wav.frameCount);
        wav.close();
        long energy = 0;
        for (short v : pcm) energy += Math.abs(v);
        assertTrue(energy > 0);
        player.recordSong(path("song.mp3"), 2, 7, 2, 128000, 44100);
        Mp3File mp3 = new Mp3File(path("song.mp3"));
        assertTrue(mp3.getFrameCount() > 0);
        assertEquals("Take", mp3.getId3v2Tag().getTitle());
        assertEquals("Me", mp3.getId3v2Tag().getArtist());
        assertEquals("First", mp3.getId3v2Tag().getAlbum());
        assertEquals("Jazz", mp3.getId3v2Tag().getGenreDescription());
    }

    static int mask(int... keys) {
        int m = 0;
        // Each key sets bit (key mod 12), so 60, 64, 67 give bits 0, 4 and 7, that is 145, and 57,
        // 60, 64 give bits 9, 0 and 4, that is 529.
        for (int k : keys) m |= 1 << (k % 12);
        return m;
    }

    @Test
    public void chordsAreRecognisedFromTheTable() {
        assertEquals("", player.getChordName(mask(60, 64, 67)));   // no table yet
        player.loadChordTable(FileUtils.readAssetText(activity, "chords.txt"));
        assertEquals("C Maj", player.getChordName(mask(60, 64, 67)));
        assertEquals("A Min", player.getChordName(mask(57, 60, 64)));
        assertEquals("C 7", player.getChordName(mask(60, 64, 67, 70)));
        assertEquals("", player.getChordName(mask(60, 64)));       // two notes are no chord
    }

    @Test
    public void notesOutsideATracksKeyRangeAreNotPlayed() throws Exception {
        TrackList t = player.getTrack(0);
        player.loadTrackFile(t, tone("a.wav", 44100));
        player.setTrackEnabled(t, true);
        // The range 48 to 59 includes both ends: 60 is dropped, while 59 and 48 each add a note.
        player.setKeyRange(-1, 48, 59);
        player.dispatchCommand((short) 2, -1, 60, 100);
        assertEquals(0, RhythmPlayer.getNoteCount(t));
        player.dispatchCommand((short) 2, -1, 59, 100);
        assertEquals(1, RhythmPlayer.getNoteCount(t));
        player.dispatchCommand((short) 2, -1, 48, 100);
        assertEquals(2, RhythmPlayer.getNoteCount(t));
    }

    @Test
    public void ticksFollowTheTempo() {
        player.play(4, true);
        run(player, 10);
        // Ten 10 ms blocks at tempo 100 make 100 ticks, and at tempo 200 the next ten add 200,
        // reaching 300, so ticks per millisecond are tempo / 100.
        assertEquals(100, player.getPosition());    // tempo 100: one tick per millisecond
        player.tempo = 200;
        run(player, 10);
        assertEquals(300, player.getPosition());
    }

    @Test
    public void filesOfAnotherKindOrDamagedAreRefused() throws Exception {
        player.saveTuning(0, "Sys", path("a.sys"));
        // A tuning file is refused by each of the three loaders, which all return their failure
        // value.
        assertFalse(player.load(path("a.sys"), false, false));        // header names a system
        assertEquals(-1, player.importPart(path("a.sys")));
        assertFalse(player.loadNewInstrument(path("a.sys")));
        assertFalse(player.load(path("none.mus"), false, false));
        player.save(path("a.mus"), false, false);
        byte[] song = bytes("a.mus");
        // Only the first 60 bytes of a valid song are kept.
        Files.write(new File(path("cut.mus")).toPath(), Arrays.copyOf(song, 60));
        assertFalse(player.load(path("cut.mus"), false, false));       // ends inside the data
        song[0] = 'm';                                                 // the header's case is free
        Files.write(new File(path("case.mus")).toPath(), song);
        assertTrue(player.load(path("case.mus"), false, false));
        player.saveInstrument(0, "", path("a.ins"));
        byte[] ins = bytes("a.ins");
        // The offset adds up the instrument header's field sizes up to that byte, so it moves
        // whenever that layout changes.
        ins[32 + 4 + "Master\r1.2.7".length() + 4 + 112 + 4 + 4 + 3] = 9;  // mode count past 4
        Files.write(new File(path("bad.ins")).toPath(), ins);
        assertFalse(player.loadNewInstrument(path("bad.ins")));
    }

    /** nmusic mixes a voice held in native memory as the Java path mixes it from an array. */
    @Test
    public void nativeMixingMatchesTheJavaPath() throws Exception {
        SampleData heap = new SampleData();
        heap.loadFile(tone("a.wav", 2000), (byte) 1);
        // Both samples get the same loop points, so the only difference is where their PCM lives.
        heap.loopStart = 100;
        heap.loopEnd = 1500;
        SampleData nat = new SampleData();
        nat.data = new PcmBuffer();
        nat.data.frameCount = 2000;
        nat.data.channels = 1;
        nat.data.bitsPerSample = 16;
        nat.data.sampleRate = 44100;
        nat.flags = 1;
        nat.loopStart = 100;
        nat.loopEnd = 1500;
        // 4000 bytes hold 2000 mono 16-bit frames, copied in the platform's native byte order.
        nat.data.buffer = NMusic.allocBuffer(4000);
        nat.data.buffer.order(ByteOrder.nativeOrder()).asShortBuffer().put(heap.data.samples);
        // Each interpolation mode from 0 to 2 gets a fresh mixer for each of the two samples.
        for (int mode = 0; mode < 3; mode++) {
            long[][] out = new long[2][];
            for (SampleData s : new SampleData[] {heap, nat}) {
                VoiceMixer vm = new VoiceMixer(player);
                vm.frameCount = 441;
                vm.interpolation = mode;
                vm.accumLeft = new long[441];
                vm.accumRight = new long[441];
                vm.addChannel(1, 2, 60, 60, 3000, 1000, -1, 80, 40, 10, false, false, 0, 1, s, false, -1);
                // Eight blocks of 441 frames run before the accumulators are read.
                for (int k = 0; k < 8; k++) vm.mixFrames();
                out[s == heap ? 0 : 1] = LongStream.concat(
                        Arrays.stream(vm.accumLeft), Arrays.stream(vm.accumRight)).toArray();
            }
            // The heap output must not be silent, or two equal arrays would prove nothing.
            assertTrue(Arrays.stream(out[0]).anyMatch(v -> v != 0));
            assertArrayEquals("interpolation " + mode, out[0], out[1]);
        }
        // The buffer came from NMusic.allocBuffer, so it is released through NMusic.
        NMusic.FreeMem(nat.data.buffer);
    }

    /** A song's sound kept in the player's shared buffers is not freed when a pad takes a new one. */
    @Test
    public void replacingASharedSoundLeavesThePlayersBuffer() throws Exception {
        byte[] pcm = new byte[64];
        Arrays.fill(pcm, (byte) 7);
        player.sampleLengths = new int[] {pcm.length};
        player.sampleBuffers = new ByteBuffer[] {NMusic.allocBuffer(pcm.length)};
        player.sampleBuffers[0].put(pcm);
        // The pad at key 24 of instrument 0 points at the player's own shared buffer.
        SampleData pad = player.instruments.getInstrument(0).sounds[0].samples[24] = new SampleData();
        pad.data.buffer = player.sampleBuffers[0];
        pad.data.bufferSize = 1;
        pad.data.frameCount = 32;
        // Replacing the pad's sound must leave the shared buffer alone, so all 64 bytes still read
        // 7.
        assertTrue(player.setSampleFile(24, tone("a.wav", 100), (byte) 0));
        byte[] kept = new byte[pcm.length];
        NMusic.copyToArray(player.sampleBuffers[0], kept);
        assertArrayEquals(pcm, kept);
        // The test allocated this buffer and frees it itself.
        NMusic.FreeMem(player.sampleBuffers[0]);
    }

    /** audioMode 3 renders one short tone per octave; the voice just started is the one cut short. */
    @Test
    public void renderedTonesAreCutShort() throws Exception {
        player.loadTrackFile(player.getTrack(0), tone("a.wav", 44100));
        player.saveInstrument(0, "", path("a.ins"));
        player.loadNewInstrument(path("a.ins"));
        player.renderNote(path("tone5.wav"), 0, 5, new int[] {0, 0, player.getInstrumentCount() - 1});
        WavReader wav = new WavReader(path("tone5.wav"));
        wav.close();
        assertTrue(wav.frameCount > 0);
        // Fewer frames than the one-second source tone, so the note was cut short.
        assertTrue(wav.frameCount < 44100);
    }
}

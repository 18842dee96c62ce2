/*
 * Holds one song project and runs its audio engine: an instrument list, a tuning system list,
 * arrangement tracks, four effect chains and the Android audio input and output. Playback runs on
 * a thread that adds 10 to clock, calls arrangement.advance and then renderBuffer on each step;
 * renderBuffer mixes every track's VoiceMixer into shared main, part and fill accumulators,
 * applies the chains, fade, reverb and soft clipping into outBuffer, and the loop sends that to an
 * AudioTrack and, while one is open, to a WavWriter. play takes a snapshot of tempo, loop flag,
 * mixers and per-track settings that stopSong restores, so a playing style can change them freely.
 * Work that replaces buffers or song data (load, save, setSampleRate, recordSong) is wrapped in
 * stopPlayback and startPlayback so the audio thread never renders half-changed state. readData
 * and writeData must keep the same field order.
 */
package com.garberex.android.music3;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.SoundPool;
import android.os.Build;
import android.os.Environment;
import android.util.SparseArray;

import com.garberex.android.audio3.WavWriter;
import com.garberex.android.audio3.FlangerPhaser;
import com.garberex.android.audio3.EchoDelay;
import com.garberex.android.audio3.Effect;
import com.garberex.android.audio3.LowPassSpFilter;
import com.garberex.android.audio3.GVerb;
import com.garberex.android.audio3.EffectChain;
import com.garberex.android.audio3.BassBoosterEffect;
import com.garberex.android.files.FileUtils;
import com.garberex.android.files.LittleEndianReader;
import com.garberex.android.files.LittleEndianWriter;
import com.garberex.android.tools3.AndroidUtils;
import com.garberex.android.tools3.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

@SuppressLint("DefaultLocale")
public final class RhythmPlayer extends MusicItem {

	/**
	 * Starting tempo for every new player; the constructor copies it into tempo.
	 */
	public static int defaultTempo = 100;
	/**
	 * Six rows of twelve values; this class reads only the last row, which storeSlot copies into a
	 * slot's stored chord table.
	 */
	public static int[][] chordPresets = { { 145, 290, 2180, 1096, 529, 2084, 1090, 161, 265, 548, 1096, 2192 },
			{ 545, 1058, 548, 1096, 2192, 545, 1090, 2180, 2308, 529, 1060, 2084 },
			{ 145, 290, 580, 1160, 2320, 545, 1090, 2180, 265, 530, 1060, 2120 },
			{ 137, 274, 548, 1096, 2192, 289, 578, 1156, 2312, 529, 1058, 2116 },
			{ 73, 146, 292, 584, 1168, 2336, 577, 1154, 2308, 521, 1042, 2084 },
			{ 145, 290, 2180, 1096, 529, 2084, 1090, 161, 265, 548, 1096, 2192 } };
	/**
	 * Two spellings of the twelve pitch classes; the chord name methods use row 0, indexed by root
	 * % 12.
	 */
	public final static String[][] noteNames = { { "C", "C#", "D", "Eb", "E", "F", "F#", "G", "G#", "A", "Bb", "B" }, { "Do", "Do#", "Re", "Mib", "Mi", "Fa", "Fa#", "Sol", "Sol#", "La", "Sib", "Si" } };
	public final static String[] sectionNames = { "Manual", "Intro", "Variation", "Fill", "Break", "Ending", "Pad" };
	public final static int[] controlCodes = { 0x10, 0x11, 0x12, 0x20, 0x21, 0x22, 0x23, 0x30, 0x31, 0x32, 0x33, 0x40, 0x50, 0x51, 0x52, 0x60, 0x61, 0x62, 0x63 };
	/**
	 * Snapshot taken by play when starting from the stopped state and written back by stopSong.
	 */
	int savedTempo;
	boolean savedLoop;
	EffectChain savedMixer, savedPartMixer, savedFillMixer;
	/**
	 * Live recording target, written by the playback thread inside a block synchronized on this
	 * player; startWriter and stopWriter are synchronized on the same lock, so the writer never
	 * changes mid-write.
	 */
	WavWriter songWriter;
	String songWriterPath;
	/**
	 * Mode 2 makes stopWriter run the post-close step on the finished file.
	 */
	int songWriterMode;
	/**
	 * Monitor gains computed by applyVolume from mixerPart volume and balance, 0 to 100 each.
	 */
	int leftVolume;
	/**
	 * Frames per render step: sampleRate / 100, so one step is 10 ms; at 44100 Hz that is 441
	 * frames and outBuffer holds 882 interleaved shorts.
	 */
	int frameCount;
	int inputFrames;
	String storagePath;
	public String author = "";
	int rightVolume;
	/**
	 * renderBuffer keeps its per-frame working values in these fields rather than locals.
	 */
	int sampleIndex;
	int outIndex;
	/**
	 * Multiplier applied to the summed accumulators; equals mixerMain.volume, or masterFadeLevel
	 * times that volume while a fade runs.
	 */
	long gain;
	long reverbSample;
	long leftSample;
	long rightSample;
	/**
	 * Divisor matching gain: 20000 normally, 20000 * 1000000000 during a fade so the fade level's
	 * scale cancels out.
	 */
	long gainScale;
	boolean hasSoloPart;
	public String album = "";
	public String genre = "";
	public short songTempoScale;
	int quantumTicks = 1000;
	public String title = "";
	public String[] infoLines = {};
	public boolean titleEmpty = true;
	public int songSwing = 0;
	public int tempo = defaultTempo;
	int playCount = 0;
	public boolean looping = false;
	/**
	 * Raw flag bytes copied as one block in readData and writeData.
	 */
	byte[] slotFlags = new byte[115];
	/**
	 * Parallel arrays indexed by sample block number; a length of 0 means the block is empty.
	 * Buffers come from NMusic.allocBuffer and are only released through NMusic.FreeMem. A sample
	 * whose data.bufferSize is n > 0 uses block n - 1.
	 */
	int[] sampleLengths = null;
	ByteBuffer[] sampleBuffers = null;
	/**
	 * True while readData or writeData runs.
	 */
	boolean loadingSong = false;
	public int volume = 50;
	public int beatsPerBar = 6;
	public int fillBars = 4;
	public int introBars = 4;
	public boolean modified = false;
	/**
	 * Per-key held flags; dispatchCommand sets them on commands 2 and 4 and clears them on command
	 * 1, allNotesOff clears them all. The R array is updated only through chord-mode tracks.
	 */
	public boolean[] noteOnL = new boolean[256], noteOnR = new boolean[256];
	/**
	 * Master fade level in billionths, 1000000000 being full volume. renderBuffer adds fadeStep to
	 * it once per frame, and fadeCount counts down by 10 per 10 ms step.
	 */
	public long masterFadeLevel = 1000000000L;
	public long fadeStep = 0L;
	public int fadeCount = 0;
	Thread playThread = null, recordThread = null;
	/**
	 * Set by startPlayback when audioMode is 1 and the device reports both a native rate and a
	 * frames-per-buffer value; it selects the NMusic output and recording paths.
	 */
	public boolean lowLatency = false;
	public String outputInfo = "";
	public int sampleRate = 8000;
	public byte bitsPerSampleOut = 16;
	public byte channelsOut = 2;
	/**
	 * Buffer sizing factor: startPlayback multiplies the minimum AudioTrack size by half of it,
	 * and for the native path uses twice it, capped at 16, as the buffer count.
	 */
	public int bufferSizeOut = 16;
	public int inputSampleRate = 8000;
	public byte inputBits = 16;
	public byte inputChannels = 1;
	/**
	 * Interpolation options handed by applyLoop to VoiceMixers: main to player mode 0, part to
	 * mode 2, fill to mode 1.
	 */
	public int mainVoiceOption = 1, partVoiceOption = 1, fillVoiceOption = 0;
	public boolean autoChord = true;
	public int chordMode = 0;
	public int lowerOctave = 2, upperOctave = 3;
	public boolean chordHold = true, syncStart = true, syncStop = false;
	public int transpose = 0;
	/**
	 * Switches read by recallSlot; indexes 0, 1, 8, 9, 10, 11, 12, 18 and 20 decide which stored
	 * settings a recall applies.
	 */
	public boolean[] slotOptions = new boolean[] { false, false, true, true, false, false, false, true, true, true, true, true, false, true, true, true, true, true, true, true, false };
	/**
	 * Output path choice: 1 allows the low-latency native output; initSampleBank loads tone sounds
	 * from resources for 2 and renders them to files for 3.
	 */
	public int audioMode = 1;
	public int mixMode, tempoMode, channel;
	public boolean customPitch, autoAdvance, autoSwitch;
	/**
	 * Maps SoundPool ids of rendered tone files to their base names so stopPlayback can delete the
	 * files; guarded by its own lock because the render thread fills it.
	 */
	SparseArray<String> tempSamples = new SparseArray<String>();
	/**
	 * SoundPool ids; metronome entries 0 and 1 are loaded by the constructor, tone entries 3 to 9
	 * by initSampleBank.
	 */
	int[] metronomeSounds = new int[2], toneSounds = new int[11];
	/**
	 * One left/right accumulator pair per mix bus, sized to frameCount by applyLoop(true);
	 * applyLoop hands the same arrays to every track of a player mode, so those tracks sum into
	 * shared buffers.
	 */
	long[] mainLeft = null, mainRight = null, partLeft = null, partRight = null, fillLeft = null, fillRight = null, auxLeft = null, auxRight = null;
	/**
	 * Native reverb handle from GVerb.init, 0 while none exists; release closes it.
	 */
	int reverbHandle = 0;
	/**
	 * Divisor for the reverb signal in renderBuffer; 0 turns reverb off.
	 */
	public int reverbAmount = 0;
	/**
	 * Chord table filled by loadChordTable; chordMasks holds one pitch-class mask per chord and
	 * root at chord * 12 + root.
	 */
	int chordCount = 0;
	String[] chordNames = new String[256];
	short[][] chordIntervals = new short[256][12];
	int[] chordMasks = new int[256 * 12];
	SoundPool soundPool;
	/**
	 * Volatile because the audio and record threads read them while UI calls change them.
	 */
	public volatile boolean running, audioStarted;
	public EffectChain mixerMain, mixerPart, mixerRhythm, mixerFill;
	InstrumentList instruments;
	SystemList tunings;
	ArrangementTracks arrangement;
	/**
	 * Transport state: 0 stopped; isPaused treats 1 and 2 as paused, and togglePause swaps 1 with
	 * 3 and 2 with 4.
	 */
	public int playMode;
	public String filePath;
	public long clock;
	public boolean recording, autoStart;
	/**
	 * Volatile because the playback thread releases audioOut and sets it to null on exit, and
	 * stopPlayback polls for that.
	 */
	volatile AudioTrack audioOut, monitorOut;
	AudioRecord recorder;
	public short[] inBuffer, outBuffer;

	/**
	 * Builds the default chains: main has a bass booster on and echo off, part a bass booster on
	 * and flanger off, fill a low-pass filter on and echo off, and the rhythm chain starts empty.
	 * The accumulators stay null until applyLoop(true), which startPlayback calls, so resetState
	 * and renderBuffer need that call first.
	 */
	public RhythmPlayer(Activity act) {
		super(act, null, -1);
		// The player is its own project, so code reaching it through c.project gets this instance.
		project = this;
		soundPool = AndroidUtils.createSoundPool();
		soundPool.setOnLoadCompleteListener(new LoadCompleteListener(this));
		metronomeSounds[0] = soundPool.load(activity, R.raw.metronome0, 1);
		metronomeSounds[1] = soundPool.load(activity, R.raw.metronome1, 1);
		running = false;
		audioStarted = false;
		songSwing = 0;
		tempo = defaultTempo;
		mixerMain = new EffectChain();
		Effect mainTone = new BassBoosterEffect();
		mainTone.enabled = true;
		mixerMain.addEffect(mainTone);
		Effect mainEcho = new EchoDelay();
		mainEcho.enabled = false;
		mixerMain.addEffect(mainEcho);
		mixerPart = new EffectChain();
		mixerPart.enabled = true;
		Effect partTone = new BassBoosterEffect();
		partTone.enabled = true;
		mixerPart.addEffect(partTone);
		Effect partChorus = new FlangerPhaser();
		partChorus.enabled = false;
		mixerPart.addEffect(partChorus);
		mixerRhythm = new EffectChain();
		mixerFill = new EffectChain();
		Effect fillFilter = new LowPassSpFilter();
		fillFilter.enabled = true;
		mixerFill.addEffect(fillFilter);
		Effect fillEcho = new EchoDelay();
		fillEcho.enabled = false;
		mixerFill.addEffect(fillEcho);
		instruments = new InstrumentList(act, this);
		tunings = new SystemList(act, this);
		arrangement = new ArrangementTracks(act, this);
		playMode = 0;
		filePath = "";
		clock = 0L;
		recording = false;
		autoStart = false;
		audioOut = null;
		monitorOut = null;
		recorder = null;
		inBuffer = null;
		outBuffer = null;
	}

	private void seekTo(int pos) {
		arrangement.seek(pos);
	}

	/**
	 * Frees every native sample block and drops both arrays, after which writeData stores zero
	 * block counts.
	 */
	private void freeSamples() {
		if (sampleLengths != null) {
			for (int i = 0; i < sampleLengths.length; i++) {
				if (sampleBuffers[i] != null) {
					NMusic.FreeMem(sampleBuffers[i]);
					sampleBuffers[i] = null;
				}
			}
			sampleBuffers = null;
			sampleLengths = null;
		}
	}

	/**
	 * Silences every channel and voice, flushes the chains' internal history and zeroes the
	 * accumulators so no tail from the last song sounds on the next start.
	 */
	private void resetState() {
		for (int i = 0; i < arrangement.channelCount; i++)
			arrangement.channels[i].reset();
		for (int i = 0; i < arrangement.countModules(-1); i++)
			arrangement.getTrack(i).player.clearChannels();
		mixerMain.flushEffects();
		mixerPart.flushEffects();
		mixerFill.flushEffects();
		Arrays.fill(mainLeft, 0L);
		Arrays.fill(mainRight, 0L);
		Arrays.fill(partLeft, 0L);
		Arrays.fill(partRight, 0L);
		Arrays.fill(fillLeft, 0L);
		Arrays.fill(fillRight, 0L);
	}

	/**
	 * Marks every block referenced by any sound layer of any instrument, then frees the rest.
	 * Arrays keep their length so block numbers stored in samples stay valid.
	 */
	private void releaseUnusedSamples() {
		if (sampleLengths != null && sampleLengths.length > 0) {
			boolean[] used = new boolean[sampleLengths.length];
			Arrays.fill(used, false);
			for (int i = 0; i < instruments.countModules(-1); i++) {
				byte layers = instruments.getInstrument(i).activeSoundCount;
				// An instrument with no active sound count is still checked through its first
				// layer.
				if (layers == 0)
					layers = 1;
				for (int j = 0; j < layers; j++) {
					for (int key = 0; key < 128; key++) {
						if (instruments.getInstrument(i).sounds[j].hasSample(key) && instruments.getInstrument(i).sounds[j].samples[key].data.bufferSize > 0) {
							// bufferSize counts blocks from 1, so block n - 1 is marked.
							used[instruments.getInstrument(i).sounds[j].samples[key].data.bufferSize - 1] = true;
						}
					}
				}
			}
			for (int i = 0; i < used.length; i++) {
				if (!used[i] && sampleLengths[i] > 0) {
					if (sampleBuffers[i] != null) {
						NMusic.FreeMem(sampleBuffers[i]);
						sampleBuffers[i] = null;
					}
					sampleLengths[i] = 0;
				}
			}
		}
	}

	/**
	 * 1.059463094 is close to the twelfth root of two, so the result is cents times 2^(steps /
	 * 12); steps 12 with cents 1 gives about 2.0, one octave up.
	 */
	public static double semitoneScale(double steps, double cents) {
		return Math.exp(Math.log(1.059463094) * steps) * cents;
	}

	/**
	 * With is_highkey, ntab adds a per-step offset chosen by (key - octave) mod 24, then the
	 * semitone distance key - base is scaled by microtune.
	 */
	public static double transposedPitch(int key, int base, int octave, double[] ntab, boolean is_highkey, double microtune) {
		double ntranspose;
		if (is_highkey) {
			int n = (key - octave) % 24;
			// Java's % keeps the sign, so a negative remainder is moved into 0..23: key 5 and
			// octave 10 give -5, which becomes 19.
			if (n < 0) {
				n += 24;
				n = n % 24;
			}
			ntranspose = ntab[n];
		} else
			ntranspose = 0.0;
		return semitoneScale(ntranspose + ((double) key - base), microtune);
	}

	public static EffectChain trackMixer(TrackList t) {
		return t.player.effects;
	}

	public static void sendEvent(TrackList t, int cmd, int slot, int p1, int p2) {
		t.queueCommand(cmd, slot, p1, p2, 0);
	}

	/**
	 * Finds the first voice whose ID equals key among the active ones; the key counts as on only
	 * if that voice exists and is not closing.
	 */
	public static boolean isNoteOn(TrackList t, int key) {
		VoiceMixer vm = t.player;
		int i;
		for (i = 0; i < vm.activeCount; i++) {
			if (vm.channels[i].ID == key)
				break;
		}
		if (i >= vm.activeCount)
			i = -1;
		return (i != -1 && vm.channels[i].Close == false);
	}

	public static VibratoParams[] getTrackVibratos(TrackList t) {
		return t.player.vibratos;
	}

	public static int getNoteCount(TrackList t) {
		return t.player.activeCount;
	}

	/**
	 * Linear search by header name; returns the first match or -1.
	 */
	private int indexOfPart(String s) {
		for (int i = 0; i < arrangement.headers.size(); i++) {
			if (arrangement.headers.get(i).name.equals(s)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Looks only at enabled tracks of mode 1, using pedalDefault unless it is -1, in which case
	 * the live pedal is used. Returns 0 when no such track has pedal 1 (also when none exists), 1
	 * when all do, and 2 when they differ; one track at 1 and one at 0 clear both a and b, giving
	 * 2.
	 */
	public final int getFillState() {
		int a = 1, b = 1;
		for (TrackList t : arrangement.masterTracks) {
			if (t.repeat == false || t.mode != 1)
				continue;
			int p = t.pedalDefault;
			if (p == -1)
				p = t.pedal;
			if (p == 1)
				a = 0;
			else
				b = 0;
		}
		if (a != 0)
			return 0;
		else if (b != 0)
			return 1;
		else
			return 2;
	}

	public final TrackList getTrackOf(int index) {
		// Tracks belonging to part 0; null when that part has no list.
		ArrayList<TrackList> tracks = arrangement.trackListOf(0);
		return tracks != null ? tracks.get(index) : null;
	}

	public final int getTuningCount() {
		return tunings.countModules(-1);
	}

	public final void disableTrack(int i) {
		setTrackEnabled(arrangement.getTrack(i), false);
	}

	public final void addTuning() {
		// Appends a system and gives it a random four-digit number in its name.
		tunings.addSystem(-1).name = "System " + (AndroidUtils.randomInt(8999, false) + 1000);
	}

	public final boolean isSlotUsed(int index) {
		return arrangement.getTrack(0).slotUsed[index];
	}

	/**
	 * Index 0 or below is the user's own setting. For a used slot, the first master track after
	 * track 0 whose stored entry is enabled, used and names an existing instrument supplies the
	 * label; missing SlotSettings are created on the way.
	 */
	public final String getSlotName(int index) {
		String name = "empty";
		ArrayList<TrackList> l;
		if (index <= 0)
			name = "My Setting";
		else if (arrangement.getTrack(0).slotUsed[index]) {
			l = arrangement.masterTracks;
			for (int i = 1; i < l.size(); i++) {
				if (l.get(i).slots[index] == null)
					l.get(i).slots[index] = new SlotSettings();
				if (l.get(i).slots[index].storedInstrument < instruments.countModules(-1) && l.get(i).slotUsed[index] && l.get(i).slots[index].storedEnabled) {
					return instruments.getInstrument(l.get(i).slots[index].storedInstrument).name;
				}
			}
		}
		return name;
	}

	public final void stopAll() {
		arrangement.sendChord(0);
	}

	public final int getInstrumentCount() {
		return instruments.countModules(-1);
	}

	/**
	 * Track 0 stores the global values (tempo, its system, the main mixer, chord mode and chord
	 * table); every other master track stores its own enable flag, instrument, system, pedal,
	 * section, effects and vibratos. recallSlot reads back the same fields.
	 */
	public final void storeSlot(int index) {
		ArrayList<TrackList> l;
		TrackList t0 = arrangement.getTrack(0);
		TrackList t;
		t0.slotUsed[index] = true;
		if (t0.slots[index] == null)
			t0.slots[index] = new SlotSettings();
		t0.slots[index].storedTempo = (short) tempo;
		t0.slots[index].storedSystem = t0.instrument;
		t0.slots[index].storedEffects.copySettings(mixerMain);
		t0.slots[index].storedChordMode = (byte) chordMode;
		for (int i = 0; i < chordPresets[chordPresets.length - 1].length; i++) {
			t0.slots[index].storedChordTable[i] = (short) chordPresets[chordPresets.length - 1][i];
		}
		l = arrangement.masterTracks;
		for (int i = 1; i < l.size(); i++) {
			t = l.get(i);
			t.slotUsed[index] = true;
			if (t.slots[index] == null)
				t.slots[index] = new SlotSettings();
			t.slots[index].storedEnabled = t.repeat;
			t.slots[index].storedInstrument = t.trackIndex;
			t.slots[index].storedSystem = t.instrument;
			t.slots[index].storedPedal = (short) t.pedal;
			t.slots[index].storedSection = (short) t.player.sectionIndex;
			t.slots[index].storedEffects.copySettings(t.player.effects);
			for (int j = 0; j < t.slots[index].storedVibratos.length; j++)
				t.slots[index].storedVibratos[j].copyFrom(t.player.vibratos[j]);
		}
	}

	public final int getPartCount() {
		return arrangement.headers.size();
	}

	/**
	 * Does nothing for an unused slot. Global values go to track 0 as control codes 222 to 225,
	 * with 224 always sent; per-track values are sent as commands so they take effect through the
	 * arrangement's command path.
	 */
	public final void recallSlot(int index) {
		if (arrangement.getTrack(0).slotUsed[index]) {
			ArrayList<TrackList> l;
			TrackList t0 = arrangement.getTrack(0), t;
			if (t0.slots[index] == null)
				t0.slots[index] = new SlotSettings();
			if (slotOptions[0])
				arrangement.sendControl(t0, (short) 222, t0.slots[index].storedTempo);
			if (slotOptions[1])
				arrangement.sendControl(t0, (short) 223, t0.slots[index].storedSystem);
			arrangement.sendControl(t0, (short) 224, index);
			if (slotOptions[20])
				arrangement.sendControl(t0, (short) 225, index);
			l = arrangement.masterTracks;
			for (int i = 1; i < l.size(); i++) {
				t = l.get(i);
				if (t.slots[index] == null)
					t.slots[index] = new SlotSettings();
				if (slotOptions[8])
					t.repeat = t.slots[index].storedEnabled;
				if (slotOptions[9] && t.trackIndex != t.slots[index].storedInstrument) {
					int voice = t.slots[index].storedInstrument;
					// Tracks 1 to 4 get -1 as the first parameter unless option 11 is on; tracks
					// after 4 always get 0.
					sendCommand(t, (short) 0x3E, (slotOptions[11] || i > 4) ? 0 : -1, voice, -1);
				}
				if (slotOptions[12] && t.instrument != t.slots[index].storedSystem)
					sendCommand(t, (short) 0x3F, t.slots[index].storedSystem);
				if (slotOptions[10]) {
					// A stored pedal of 0 sends command 11, any other value command 12.
					if (t.slots[index].storedPedal == 0)
						sendCommand(t, (short) 11);
					else
						sendCommand(t, (short) 12);
				}
				// Sections and command 0x40 apply only to tracks of mode 0 or 1, and 0x40 only to
				// tracks 1 to 4.
				if (t.mode == 0 || t.mode == 1) {
					if (slotOptions[11]) {
						int patch = t.slots[index].storedSection;
						sendCommand(t, (short) 0x3D, (slotOptions[18] || i > 4) ? 0 : -1, patch, -1);
					}
					if (i <= 4)
						sendCommand(t, (short) 0x40, index);
				}
			}
		}
	}

	public final int getActiveChannelMask() {
		return arrangement.activeMask();
	}

	/**
	 * Marks the slot free on every master track; the SlotSettings objects stay and are overwritten
	 * by the next storeSlot.
	 */
	public final void clearSlot(int index) {
		arrangement.getTrack(0).slotUsed[index] = false;
		ArrayList<TrackList> l = arrangement.masterTracks;
		for (int i = 1; i < l.size(); i++) {
			l.get(i).slotUsed[index] = false;
		}
	}

	/**
	 * Returns endTick of the first channel that has a current header, or 0 when none does.
	 */
	public final int getPlayingStyleId() {
		int n = 0;
		for (int a = 0; a < arrangement.channelCount; a++) {
			if (arrangement.channels[a].current != null) {
				n = arrangement.channels[a].current.endTick;
				break;
			}
		}
		return n;
	}

	public final TrackHeader getPart(int index) {
		return arrangement.headers.get(index);
	}

	public final int getElapsed() {
		// offset counts in hundredths of the value returned here.
		return (int) (arrangement.offset / 100L);
	}

	public final TrackHeader getPartById(int pos) {
		return arrangement.headers.get(arrangement.indexOfHeader(pos));
	}

	public final int getPartIndex(int partId) {
		return arrangement.indexOfHeader(partId);
	}

	public final TrackHeader getCurrentPart() {
		// First channel's current header, or null when there are no channels or nothing plays.
		return arrangement.channelCount > 0 && arrangement.channels[0].current != null ? arrangement.channels[0].current : null;
	}

	public final int getSection() {
		return arrangement.spare;
	}

	public final String getPartTitle(int index) {
		TrackHeader h = arrangement.headerOf(index);
		if (h != null) {
			return h.name;
		}
		return "empty";
	}

	public final void removePart(int p_id) {
		arrangement.removeHeader(p_id);
	}

	public final boolean isChordHeld() {
		// A chord is held when the mask of held notes maps to a chord root.
		return arrangement.findChordRoot(arrangement.heldNotesMask()) >= 0;
	}

	public final boolean isLooping() {
		return looping;
	}

	public final boolean isPaused() {
		return playMode == 1 || playMode == 2;
	}

	/**
	 * Returns the arrangement's result, or -1 when reading the file fails.
	 */
	public final int importAudio(String path, int position, int part, boolean merge) {
		int result = -1;
		try {
			result = arrangement.loadAudio(path, position, part, merge);
		} catch (IOException e) {
		}
		return result;
	}

	/**
	 * Maps track mode to player mode: 1 to 0, 2 to 2, 3 to 1; any other mode keeps the player's
	 * own. applyLoop later picks the accumulator pair from the player mode.
	 */
	public final TrackList addTrackOfMode(byte mode) {
		TrackList t = arrangement.addTrack(0);
		t.mode = mode;
		switch (t.mode) {
			case 1:
				t.player.mode = 0;
				break;
			case 2:
				t.player.mode = 2;
				break;
			case 3:
				t.player.mode = 1;
				break;
		}
		return t;
	}

	@Override
	public final String typeName() {
		if (title == null || title.isEmpty())
			return "Music";
		return "music";
	}

	/**
	 * findChordRoot returns chord * 12 + root, so 26 names root 2 ("D") with chord 2; any lookup
	 * failure gives an empty string.
	 */
	public final String getChordName(int index) {
		try {
			int note = arrangement.findChordRoot(index);
			if (note >= 0)
				return noteNames[0][note % 12] + " " + chordNames[note / 12];
		} catch (Exception e) {
		}
		return "";
	}

	public final void setSampleNote(int i, byte note) {
		if (instruments.getInstrument(0).sounds[0].hasSample(i)) {
			instruments.getInstrument(0).sounds[0].samples[i].flags = note;
		}
	}

	/**
	 * Does nothing while input is already running. The low-latency branch records through NMusic
	 * at the output rate with one output step of input frames; the other branch opens an
	 * AudioRecord and a monitoring AudioTrack at a rate the device accepts and starts
	 * RecordThread.
	 */
	@TargetApi(23)
	public final void startRecording(int audioSource, int channels) {
		if (audioStarted)
			return;
		if (lowLatency) {
			NMusic.startRecord();
			mixerRhythm.sampleRate = sampleRate;
			mixerRhythm.rebuildActive();
			// The rhythm chain takes the part chain's settings, rebuilt for the input rate.
			mixerRhythm.copySettings(mixerPart);
			inputChannels = (byte) channels;
			inputSampleRate = sampleRate;
			inputFrames = frameCount;
			inBuffer = new short[inputFrames];
			Arrays.fill(inBuffer, (short) 0);
			applyVolume();
			audioStarted = true;
		} else {
			int[] freqArray = { 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000 };
			int c = channels == 1 ? AudioFormat.CHANNEL_IN_MONO
					: AudioFormat.CHANNEL_IN_STEREO;
			inputChannels = (byte) channels;
			inputSampleRate = 0;
			// First choice is the current output rate; s keeps the minimum buffer size of
			// whichever rate is accepted and is reused as both the record and the monitor buffer
			// size.
			int s = AudioRecord.getMinBufferSize(sampleRate, c, AudioFormat.ENCODING_PCM_16BIT);
			if (s != AudioRecord.ERROR_BAD_VALUE)
				inputSampleRate = sampleRate;
			if (inputSampleRate == 0) {
				for (int i = 0; i < freqArray.length; i++) {
					int freq = freqArray[i];
					s = AudioRecord.getMinBufferSize(freq, c,
						AudioFormat.ENCODING_PCM_16BIT);
					if (s != AudioRecord.ERROR_BAD_VALUE) {
						inputSampleRate = freq;
						break;
					}
				}
			}
			if (inputSampleRate == 0) {
				// Last resort: every rate from 8000 to 48000 in steps of 100 until one is
				// accepted.
				for (int f = 8000; f <= 48000; f += 100) {
					s = AudioRecord.getMinBufferSize(f, c,
						AudioFormat.ENCODING_PCM_16BIT);
					if (s != AudioRecord.ERROR_BAD_VALUE) {
						inputSampleRate = f;
						break;
					}
				}
			}
			if (inputSampleRate != 0) {
				try {
					recorder = new AudioRecord(audioSource, inputSampleRate, c, AudioFormat.ENCODING_PCM_16BIT, s);
					int chCfg;
					if (channels == 1)
						chCfg = AudioFormat.CHANNEL_OUT_MONO;
					else
						chCfg = AudioFormat.CHANNEL_OUT_STEREO;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						monitorOut = new AudioTrack.Builder().setAudioAttributes(
							new AudioAttributes.Builder().setUsage(
								AudioAttributes.USAGE_MEDIA).setContentType(
									AudioAttributes.CONTENT_TYPE_MUSIC).build()).setAudioFormat(
										new AudioFormat.Builder().setEncoding(
											AudioFormat.ENCODING_PCM_16BIT).setSampleRate(
												inputSampleRate).setChannelMask(chCfg).build()).setBufferSizeInBytes(s).build();
					} else {
						monitorOut = new AudioTrack(AudioManager.STREAM_MUSIC, inputSampleRate,
							chCfg, AudioFormat.ENCODING_PCM_16BIT, s, AudioTrack.MODE_STREAM);
					}
					mixerRhythm.sampleRate = inputSampleRate;
					mixerRhythm.rebuildActive();
					mixerRhythm.copySettings(mixerPart);
					// 10 ms of input per read, matching the output step: 44100 Hz gives 441
					// frames.
					inputFrames = inputSampleRate / 100;
					inBuffer = new short[inputFrames];
					Arrays.fill(inBuffer, (short) 0);
					recorder.startRecording();
					monitorOut.play();
					applyVolume();
					audioStarted = true;
					recordThread = new RecordThread(this);
					recordThread.start();
				} catch (Throwable e) {
					if (recorder != null)
						recorder.release();
					recorder = null;
					monitorOut = null;
				}
			}
		}
	}

	/**
	 * Tracks of the given mode, or all tracks for -1, keep low in chorus and high in velocity;
	 * dispatchCommand skips note-on keys outside that range.
	 */
	public final void setKeyRange(int type, int low, int high) {
		for (TrackList t : arrangement.masterTracks) {
			if (type != -1 && t.mode != type)
				continue;
			t.chorus = low;
			t.velocity = high;
		}
	}

	public final void setTuningName(int index, String value) {
		tunings.getSystem(index).name = value;
	}

	/**
	 * Looks among headers whose endTick equals parentId: a header with that name sets all its
	 * tracks, otherwise tracks with that name are set. If nothing matched under a non-zero parent,
	 * the search runs once more under parent 0 with "Default " in front of the title, so parent 7
	 * and "Bass" fall back to parent 0 and "Default Bass".
	 */
	public final void setPartVolume(int parentId, String title, int value) {
		while (true) {
			boolean found = false;
			for (TrackHeader p : arrangement.headers) {
				if (p.endTick == parentId) {
					if (p.name.equals(title)) {
						for (TrackList t : arrangement.trackListOf(p.startTick))
							t.player.effects.volume = value;
						found = true;
						// A header matched by name skips the search of its own tracks by name.
						continue;
					}
					for (TrackList t : arrangement.trackListOf(p.startTick)) {
						if (t.name.equals(title)) {
							t.player.effects.volume = value;
							found = true;
						}
					}
				}
			}
			if (parentId == 0 || found)
				return;
			title = "Default " + title;
			parentId = 0;
		}
	}

	/**
	 * Writes the instrument under name when one is given, then puts back the old name whether or
	 * not the write succeeds.
	 */
	public final void saveInstrument(int index, String name, String path) {
		String oldName = instruments.getInstrument(index).name;
		try {
			if (!name.isEmpty())
				instruments.getInstrument(index).name = name;
			instruments.getInstrument(index).save(path);
			instruments.getInstrument(index).name = oldName;
		} catch (IOException e) {
			instruments.getInstrument(index).name = oldName;
			e.printStackTrace();
		}
	}

	/**
	 * Same two-pass search as setPartVolume; 0x0D mutes and 0x0E unmutes each matched track
	 * through the command queue.
	 */
	public final void setPartMute(int parentId, String title, boolean mute) {
		while (true) {
			boolean found = false;
			for (TrackHeader p : arrangement.headers) {
				if (p.endTick == parentId) {
					if (p.name.equals(title)) {
						for (TrackList t : arrangement.trackListOf(p.startTick))
							sendCommand(t, mute ? (short) 0x0D : (short) 0x0E);
						found = true;
						continue;
					}
					for (TrackList t : arrangement.trackListOf(p.startTick)) {
						if (t.name.equals(title)) {
							sendCommand(t, mute ? (short) 0x0D : (short) 0x0E);
							found = true;
						}
					}
				}
			}
			if (parentId == 0 || found)
				return;
			title = "Default " + title;
			parentId = 0;
		}
	}

	/**
	 * With reset, all clock and position counters restart from 0. Playback starts only for mode 4
	 * or when part 0 has length; channels are reset, the snapshot is taken only when coming from
	 * the stopped state so a restart during play keeps the original values, every track seeks to
	 * 0, and a position at or past the end wraps to 0.
	 */
	public final void play(int mode, boolean reset) {
		if (reset) {
			clock = 0L;
			arrangement.elapsedTicks = 0L;
			arrangement.lastTime = 0L;
			arrangement.position = 0;
			arrangement.accumulated = 0L;
			arrangement.lastClock = 0L;
			arrangement.tick = 0;
			arrangement.offset = 0L;
		}
		arrangement.spare = 0;
		arrangement.chordRoot = -1;
		arrangement.repeatCount = arrangement.maxLength(0);
		if (mode == 4 || arrangement.repeatCount > 0) {
			for (int i = 0; i < arrangement.channels.length; i++)
				arrangement.channels[i].reset();
			if (playMode == 0) {
				// remember the settings that a playing style may change
				savedTempo = tempo;
				savedLoop = looping;
				if (savedMixer == null)
					savedMixer = new EffectChain();
				savedMixer.copySettings(mixerMain);
				if (savedPartMixer == null)
					savedPartMixer = new EffectChain();
				savedPartMixer.copySettings(mixerPart);
				if (savedFillMixer == null)
					savedFillMixer = new EffectChain();
				savedFillMixer.copySettings(mixerFill);
				for (int i = 0; i < arrangement.countModules(-1); i++) {
					TrackList t = arrangement.getTrack(i);
					t.systemBeforePlay = t.instrument;
					t.instrumentBeforePlay = t.trackIndex;
					t.panBeforePlay = t.pan;
					t.octaveBeforePlay = t.octave;
					t.playing = !t.paused;
					t.pedalBeforePlay = t.pedal;
					if (t.effectsBeforePlay == null)
						t.effectsBeforePlay = new EffectChain();
					t.effectsBeforePlay.copySettings(t.player.effects);
					for (int j = 0; j < t.vibratosBeforePlay.length; j++) {
						if (t.vibratosBeforePlay[j] == null)
							t.vibratosBeforePlay[j] = new VibratoParams(j);
						t.vibratosBeforePlay[j].copyFrom(t.player.vibratos[j]);
					}
				}
			}
			for (int i = 0; i < arrangement.countModules(-1); i++)
				arrangement.getTrack(i).seekTo(0);
			if (arrangement.position >= arrangement.repeatCount)
				arrangement.position = 0;
			// playMode is set before the seek so the seek runs in the new mode.
			playMode = mode;
			arrangement.seek(arrangement.position);
		}
	}

	/**
	 * drums selects tracks whose instrument keyMode is 0; any other keyMode counts as non-drum.
	 */
	public final void setPartVolume(int index, boolean drums, int value) {
		for (TrackHeader p : arrangement.headers) {
			if (p.endTick == index) {
				for (TrackList t : arrangement.trackListOf(p.startTick)) {
					if (drums && instruments.getInstrument(t.trackIndex).keyMode == 0)
						t.player.effects.volume = value;
					else if (!drums && instruments.getInstrument(t.trackIndex).keyMode != 0)
						t.player.effects.volume = value;
				}
			}
		}
	}

	public final void setPartMute(int index, boolean drums, boolean mute) {
		for (TrackHeader p : arrangement.headers) {
			if (p.endTick == index) {
				for (TrackList t : arrangement.trackListOf(p.startTick)) {
					if (drums && instruments.getInstrument(t.trackIndex).keyMode == 0
							|| drums == false && instruments.getInstrument(t.trackIndex).keyMode != 0) {
						sendCommand(t, mute ? (short) 0x0D : (short) 0x0E);
					}
				}
			}
		}
	}

	/**
	 * The tuning table is copied value by value, so it must not be longer than the system's sample
	 * array.
	 */
	public final void setTuningTable(int index, double[] tuningTable) {
		for (int i = 0; i < tuningTable.length; i++) {
			tunings.getSystem(index).params.samples[i] = tuningTable[i];
		}
	}

	/**
	 * Fields are read in the same order writeData writes them; integers and shorts are
	 * byte-reversed after reading to match the writeLe calls. The title block is length-prefixed
	 * and checked for a negative length before allocation.
	 */
	@Override
	public final void readData(LittleEndianReader s, boolean loadAll)
		throws IOException {
		loadingSong = true;
		super.readData(s, loadAll);
		author = s.readString();
		album = s.readString();
		genre = s.readString();
		int s1 = Integer.reverseBytes(s.readInt()), d;
		if (s1 < 0)
			throw new IOException("Invalid text length");
		byte[] p = new byte[s1];
		s.read(p, 0, s1);
		// title and info lines are stored XOR-masked, line breaks stay plain
		for (int i = 0; i < p.length; i++) {
			// Carriage returns are left unmasked so they still split lines after unmasking;
			// splitting with limit -1 keeps trailing empty info lines.
			if (p[i] != '\r')
				p[i] = (byte) (p[i] & 0xFF ^ 0xC2);
		}
		String stream = new String(p);
		String[] strings = stream.split("\r", -1);
		title = strings[0];
		titleEmpty = title.isEmpty();
		infoLines = new String[strings.length - 1];
		for (int i = 1; i < strings.length; i++) {
			infoLines[i - 1] = strings[i];
		}
		songTempoScale = Short.reverseBytes(s.readShort());
		songSwing = Integer.reverseBytes(s.readInt());
		tempo = Integer.reverseBytes(s.readInt());
		playCount = Integer.reverseBytes(s.readInt());
		looping = s.readBoolean();
		s.read(slotFlags, 0, slotFlags.length);
		d = Integer.reverseBytes(s.readInt());
		s1 = Integer.reverseBytes(s.readInt());
		// The previous song's blocks are freed even when the file has none.
		freeSamples();
		// d is the total number of block slots and s1 the number stored; each stored block has an
		// index, a size and that many bytes, and indexes outside 0..d-1 or negative sizes abort
		// the load.
		if (version.compareTo("1.2.7") >= 0 && s1 > 0) {
			if (d < 0 || s1 > d)
				throw new IOException("Invalid sample count");
			sampleLengths = new int[d];
			Arrays.fill(sampleLengths, 0);
			sampleBuffers = new ByteBuffer[d];
			for (int i = 0; i < s1; i++) {
				int index = Integer.reverseBytes(s.readInt());
				int size = Integer.reverseBytes(s.readInt());
				if (index < 0 || index >= d || size < 0)
					throw new IOException("Invalid sample block");
				sampleLengths[index] = size;
				ByteBuffer b = ByteBuffer.allocate(size);
				b.order(ByteOrder.LITTLE_ENDIAN);
				s.read(b.array(), 0, size);
				sampleBuffers[index] = NMusic.allocBuffer(size);
				// b is still at position 0 after the array read, so put copies all size bytes into
				// the native buffer.
				sampleBuffers[index].put(b);
				((Buffer) b).clear();
			}
		}
		// Files older than 1.2.1 carry one mixer; only five of its main values are taken and the
		// part and fill chains keep their current settings.
		if (version.compareTo("1.2.1") < 0) {
			VoiceMixer m0 = new VoiceMixer(this);
			m0.load(s, version);
			mixerMain.volume = m0.effects.volume;
			mixerMain.balance = m0.effects.balance;
			mixerMain.bass = m0.effects.bass;
			mixerMain.echo = m0.effects.echo;
			mixerMain.reverb = m0.effects.reverb;
		} else {
			mixerMain.load(s);
			mixerPart.load(s);
			mixerFill.load(s);
		}
		instruments.readData(s, loadAll);
		tunings.readData(s, loadAll);
		arrangement.readData(s, loadAll);
		loadingSong = false;
	}

	/**
	 * Always writes the sample section and all three chains, so a saved file is in the current
	 * layout whatever was loaded.
	 */
	@Override
	public final void writeData(LittleEndianWriter s) throws IOException {
		loadingSong = true;
		super.writeData(s);
		s.writeLeString(author);
		s.writeLeString(album);
		s.writeLeString(genre);
		String stream = title;
		for (int i = 0; i < infoLines.length; i++) {
			stream += "\r" + infoLines[i];
		}
		byte[] p = stream.getBytes();
		for (int i = 0; i < p.length; i++) {
			if (p[i] != '\r')
				p[i] ^= 0xC2;
		}
		int s1 = p.length;
		s.writeLeInt(s1);
		s.write(p, 0, s1);
		s.writeLeShort(songTempoScale);
		s.writeLeInt(songSwing);
		s.writeLeInt(tempo);
		s.writeLeInt(playCount);
		s.writeBoolean(looping);
		s.write(slotFlags, 0, slotFlags.length);
		// Writes the slot count, then the number of non-empty blocks, then index, length and bytes
		// of each; readData rejects a file whose stored count exceeds the slot count.
		if (sampleLengths != null) {
			s.writeLeInt(sampleLengths.length);
			int blocks = 0;
			for (int i = 0; i < sampleLengths.length; i++) {
				if (sampleLengths[i] > 0)
					blocks++;
			}
			s.writeLeInt(blocks);
			for (int i = 0; i < sampleLengths.length; i++) {
				if (sampleLengths[i] > 0) {
					s.writeLeInt(i);
					s.writeLeInt(sampleLengths[i]);
					ByteBuffer b = ByteBuffer.allocate(sampleLengths[i]);
					b.order(ByteOrder.LITTLE_ENDIAN);
					NMusic.copyToArray(sampleBuffers[i], b.array());
					s.write(b.array(), 0, sampleLengths[i]);
					((Buffer) b).clear();
				}
			}
		} else {
			// No blocks: slot count 0 and block count 0.
			s.writeLeInt(0);
			s.writeLeInt(0);
		}
		mixerMain.save(s);
		mixerPart.save(s);
		mixerFill.save(s);
		instruments.writeData(s);
		tunings.writeData(s);
		arrangement.writeData(s);
		loadingSong = false;
	}

	/**
	 * The short form sends -1 for all three parameters; the one-parameter form goes through
	 * sendControl instead.
	 */
	public final void sendCommand(TrackList t, short command) {
		arrangement.sendCommand(t, command, -1, -1, -1);
	}

	public final void sendCommand(TrackList t, short command, int p1) {
		arrangement.sendControl(t, command, p1);
	}

	public final void sendCommand(TrackList t, short command, int p1, int p2, int p3) {
		arrangement.sendCommand(t, command, p1, p2, p3);
	}

	/**
	 * Disabling also sends command 3 to the track; enabling only sets the flag.
	 */
	public final void setTrackEnabled(TrackList t, boolean enabled) {
		if (t != null) {
			t.repeat = enabled;
			if (t.repeat == false)
				sendCommand(t, (short) 3);
		}
	}

	/**
	 * Each line is a name followed by up to twelve interval numbers separated by single spaces;
	 * missing intervals become -1 and a non-numeric one throws NumberFormatException. At most 256
	 * lines are taken, and entries past chordCount from an earlier table are left as they were.
	 */
	public final void loadChordTable(String table) {
		String[] rows = table.split("\\r?\\n");
		chordCount = Math.min(rows.length, 256);
		for (int i = 0; i < chordCount; i++) {
			String[] cols = rows[i].split(" ");
			chordNames[i] = cols[0];
			for (int j = 0; j < 12; j++) {
				if (j + 1 < cols.length)
					chordIntervals[i][j] = (short) Integer.parseInt(cols[j + 1]);
				else
					chordIntervals[i][j] = -1;
			}
			// pitch-class mask of the chord for each of the 12 roots
			for (int root = 0; root < 12; root++) {
				// Each interval sets bit (interval + root) % 12: intervals 0, 4 and 7 at root 2
				// set bits 2, 6 and 9, giving 580.
				chordMasks[i * 12 + root] = 0;
				for (int j = 0; j < 12; j++) {
					if (chordIntervals[i][j] != -1)
						chordMasks[i * 12 + root] = chordMasks[i * 12 + root]
							| 1 << (chordIntervals[i][j] + root) % 12;
				}
			}
		}
	}

	/**
	 * On failure songWriter stays null and the playback loop writes nothing.
	 */
	public final synchronized void startWriter(String path, int quality, int channelMode,
			int bitRate, int outSampleRate) {
		this.songWriterPath = path;
		songWriterMode = 2;
		try {
			songWriter = new WavWriter(path, 2, sampleRate,
				channelsOut, bitsPerSampleOut, quality, channelMode, bitRate, outSampleRate);
		} catch (IOException e) {
			songWriter = null;
		}
	}

	/**
	 * Renders the whole song offline: live output is stopped, play(3, true) restarts from the top,
	 * and each step adds 10 to clock, advances, renders and writes frameCount frames. Relies on
	 * buffers from an earlier applyLoop(true).
	 */
	public final void recordSong(String path, int fmt, int quality,
			int channelMode, int bitRate, int outSampleRate) {
		stopPlayback();
		try {
			WavWriter writer = new WavWriter(path,
				fmt, sampleRate, channelsOut, bitsPerSampleOut, quality,
				channelMode, bitRate, outSampleRate);
			play(3, true);
			while (true) {
				// The loop ends only after the song has stopped and no voice is left in any part
				// of the history, so release tails are written too.
				if (playMode == 0) {
					int notes = 0;
					for (TrackHeader p : arrangement.history) {
						for (TrackList t : arrangement.trackListOf(p.startTick))
							notes += t.player.activeCount;
					}
					if (notes == 0) {
						writer.close();
						stopSong();
						resetState();
						break;
					}
				}
				try {
					clock += 10L;
					arrangement.advance();
					renderBuffer();
					writer.writeSamples(outBuffer, frameCount);
				} catch (Exception e) {
				}
			}
		} catch (IOException e) {
		}
		startPlayback();
		// For format 2 the finished file is read back and the song name, author, album and genre
		// are passed to it; any failure there is ignored.
		if (fmt == 2) {
			File f = new File(path);
			org.cmc.music.c.d mt = null;
			try {
				mt = new org.cmc.music.d.d().a(f);
			} catch (Exception e) {
			}
			if (mt != null) {
				try {
					org.cmc.music.c.a mn = mt.a();
					mn.a(name);
					mn.c(author);
					mn.f(album);
					mn.b(genre);
					new org.cmc.music.d.d().a(f, mt, mn);
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Renders the notes in samples to a WAV file with a private mixer in mode 6: each key i with
	 * samples[i] > 0 starts at octave * 12 with that value, and rendering runs until no voice is
	 * left.
	 */
	public final void renderNote(String path, int mode, int octave, int[] samples) {
		frameCount = sampleRate / 100;
		long[] left = new long[frameCount];
		long[] right = new long[frameCount];
		VoiceMixer vm = new VoiceMixer(this);
		vm.mode = 6;
		vm.frameCount = frameCount;
		vm.interpolation = 1;
		vm.accumLeft = left;
		vm.accumRight = right;
		vm.sectionIndex = mode;
		short[] buffer = new short[frameCount * 2];
		for (int i = 0; i < samples.length; i++) {
			if (samples[i] > 0) {
				vm.playInstrument(i, octave * 12, 100, false, -1, samples[i], 0, 100, 0, 0, 1000, 1, 1, false, -1, 0);
				// Caps the newest voice's Stability at 5.
				if (vm.activeCount > 0 && vm.channels[vm.activeCount - 1].Stability > 5)
					vm.channels[vm.activeCount - 1].Stability = 5;
			}
		}
		try {
			WavWriter writer = new WavWriter(path, sampleRate, channelsOut, bitsPerSampleOut);
			try {
				int pass = 0;
				while (vm.activeCount != 0) {
					Arrays.fill(left, 0L);
					Arrays.fill(right, 0L);
					vm.mixFrames();
					for (int i = 0; i < frameCount; i++) {
						// Scales the raw mix down by 200 before clipping.
						left[i] /= 200L;
						right[i] /= 200L;
						// soft clipping
						left[i] -= left[i] < 0L ? left[i] * left[i] / -128000L : left[i] * left[i] / 128000L;
						right[i] -= right[i] < 0L ? right[i] * right[i] / -128000L : right[i] * right[i] / 128000L;
						int out = i << 1;
						buffer[out] = (short) left[i];
						buffer[out + 1] = (short) right[i];
					}
					writer.writeSamples(buffer, frameCount);
					// Keys are released after each of the first four passes, so notes sound for
					// about 40 ms before their release.
					if (pass < 4) {
						for (int i = 0; i < samples.length; i++) {
							if (samples[i] > 0)
								vm.releaseId(i);
						}
					}
					pass++;
				}
			} catch (Exception e) {
			}
			writer.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Swaps only when both titles exist.
	 */
	public final void swapParts(String title1, String title2) {
		int a1 = indexOfPart(title1);
		int a2 = indexOfPart(title2);
		if (a1 >= 0 && a2 >= 0) {
			swapPartOrder(a1, a2);
		}
	}

	public final void sendCommand(short command, int p1, int p2) {
		arrangement.broadcast(command, p1, p2);
	}

	/**
	 * Codes above 210 go to track 0 only. Otherwise command 1 reaches every master track and other
	 * commands only enabled ones; note-on (2 or 4) keys outside a track's chorus..velocity range
	 * skip it.
	 */
	public final void dispatchCommand(short command, int d1, int d2, int d3) {
		ArrangementTracks c = arrangement;
		if (command > 210) {
			c.sendCommand(c.getTrack(0), command, d1, d2, d3);
		} else {
			switch (command) {
				case 1:
					// d2 must be a valid key below 256 for commands 2 and 4; command 1 ignores a
					// negative d2.
					if (d2 >= 0)
						c.project.noteOnL[d2] = false;
					break;
				case 2:
				case 4:
					c.project.noteOnL[d2] = true;
					break;
			}
			for (TrackList t : c.masterTracks) {
				if (command == 1 || t.repeat) {
					if ((command == 2 || command == 4) && (d2 < t.chorus || d2 > t.velocity))
						continue;
					switch (t.mode) {
						case 0:
							c.sendCommand(t, command, d1, d2, d3);
							break;
						case 1:
							c.sendCommand(t, command, d1, d2, d3);
							break;
						// Chord tracks keep the R key set and send the held chord when a note-on
						// makes it name a chord; otherwise, unless chordHold is on, they send
						// chord 0. Modes other than 0, 1 and 3 ignore the command.
						case 3:
							switch (command) {
								case 1:
									if (d2 >= 0)
										c.project.noteOnR[d2] = false;
									break;
								case 2:
								case 4:
									c.project.noteOnR[d2] = true;
									break;
							}
							int fn = c.heldNotesMask();
							if ((command == 2 || command == 4) && fn != 0
									&& c.findChordRoot(fn) >= 0) {
								c.sendChord(fn);
							} else {
								if (c.project.chordHold == false)
									c.sendChord(0);
							}
							break;
					}
				}
			}
		}
	}

	@Override
	public final void reset(boolean saving) {
		modified = false;
	}

	/**
	 * Falls back to the external storage root when the directory can't be created. Tones 3 to 9
	 * are unloaded first; other audio modes leave them unloaded.
	 */
	public final void initSampleBank(final int[] samples, final int mode, String path) {
		storagePath = path;
		if (FileUtils.isDirectory(storagePath) == false)
			FileUtils.ensureDirectory(storagePath);
		if (FileUtils.isDirectory(storagePath) == false)
			storagePath = Environment.getExternalStorageDirectory().toString();
		for (int i = 3; i < 10; i++)
			soundPool.unload(toneSounds[i]);
		switch (audioMode) {
			case 2:
				for (int i = 3; i < 10; i++)
					toneSounds[i] = soundPool.load(activity,
						(R.raw.c3 + (i - 3)), 1);
				break;
			case 3:
				// Renders each tone on a background thread, loads the file into SoundPool and
				// records it in tempSamples so stopPlayback deletes it.
				new Thread() {
					@Override
					public void run() {
						for (int i = 3; i < 10; i++) {
							String sampleName = "tone" + i;
							String file = storagePath + File.separator + sampleName + ".wav";
							renderNote(file, mode, i, samples);
							toneSounds[i] = soundPool.load(file, 1);
							synchronized (tempSamples) {
								tempSamples.put(toneSounds[i], sampleName);
							}
						}
					}
				}.start();
				break;
		}
	}

	/**
	 * Works on sound 0 of instrument 0, the pad instrument; a missing sample entry is created
	 * before loading.
	 */
	public final boolean setSampleFile(int i, String path, byte notenum) {
		boolean result = false;
		try {
			if (instruments.getInstrument(0).sounds[0].hasSample(i) == false) {
				instruments.getInstrument(0).sounds[0].samples[i] = new SampleData();
			}
			result = instruments.getInstrument(0).sounds[0].samples[i].loadFile(path, notenum);
		} catch (IOException e) {
		}
		return result;
	}

	/**
	 * When another master track uses the same instrument, a new instrument is appended and t moves
	 * to it, so loading does not change the other track.
	 */
	public final boolean loadTrackInstrument(TrackList t, String path) {
		try {
			for (TrackList tr : arrangement.masterTracks) {
				if (tr != t && tr.trackIndex == t.trackIndex) {
					instruments.addInstrument(-1);
					t.trackIndex = instruments.countModules(-1) - 1;
					break;
				}
			}
			boolean result = instruments.getInstrument(t.trackIndex).load(path, false, true);
			t.setTrack(t.trackIndex);
			return result;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * True when p is the first channel's current header or the last one queued.
	 */
	public final synchronized boolean isPartInList(TrackHeader p) {
		if (arrangement.channelCount > 0) {
			SignalSet player = arrangement.channels[0];
			if (player.current == p || player.queue.size() > 0 && player.queue.get(player.queue.size() - 1) == p)
				return true;
		}
		return false;
	}

	/**
	 * An empty path reuses filePath, otherwise the path is remembered. Audio is stopped around
	 * super.load and restarted in finally even if it throws. The result is false when any of the
	 * three lists comes back empty.
	 */
	@Override
	public final boolean load(String path, boolean updateLocation,
			boolean freshLoad) throws IOException {
		if (path.isEmpty())
			path = filePath;
		else
			filePath = path;
		boolean success = false;
		File f = new File(path);
		if (!f.exists())
			return success;
		stopPlayback();
		try {
			success = super.load(path, updateLocation, freshLoad);
		} finally {
			startPlayback();
		}
		if (instruments.countModules(-1) == 0 || tunings.countModules(-1) == 0 || arrangement.countModules(-1) == 0)
			success = false;
		modified = false;
		return success;
	}

	/**
	 * Stops output and input before resetting the lists, then frees the native reverb, sample
	 * blocks and SoundPool.
	 */
	public final void release() {
		stopPlayback();
		stopRecording();
		instruments.reset(false);
		tunings.reset(false);
		arrangement.reset(false);
		if (reverbHandle != 0)
			GVerb.close(reverbHandle);
		freeSamples();
		soundPool.release();
	}

	public final void playMetronome(int i) {
		// volume 0..100 maps to 0..0.5; 50 plays at 0.25.
		soundPool.play(metronomeSounds[i], (float) volume / 200, (float) volume / 200, 1, 0,
			1);
	}

	/**
	 * Forces 16-bit stereo and rebuilds the reverb for the new rate; output restarts only if it
	 * was running. startPlayback may still replace sampleRate with the device's native rate.
	 */
	public final void setSampleRate(int freq, int bufferSize) {
		boolean wasRunning = running;
		if (wasRunning) {
			stopPlayback();
		}
		try {
			this.sampleRate = freq;
			bitsPerSampleOut = 16;
			channelsOut = 2;
			bufferSizeOut = bufferSize;
			reverbHandle = GVerb.init(reverbHandle, sampleRate, 41, 40, 7, 0.8f, 0.5f, 0.5f, 0.5f, 0.5f);
		} finally {
			if (wasRunning)
				startPlayback();
		}
	}

	public final void setPartRange(int index, int noteStart, int noteEnd) {
		arrangement.getTrack(index).chorus = noteStart;
		arrangement.getTrack(index).velocity = noteEnd;
	}

	public final void saveTuning(int index, String name, String path) {
		String oldName = tunings.getSystem(index).name;
		try {
			if (!name.isEmpty())
				tunings.getSystem(index).name = name;
			tunings.getSystem(index).save(path);
			tunings.getSystem(index).name = oldName;
		} catch (IOException e) {
			tunings.getSystem(index).name = oldName;
			e.printStackTrace();
		}
	}

	/**
	 * Tracks pointing past the removed instrument shift down by one so indexes stay aligned after
	 * removeModule.
	 */
	public final void removeInstrument(int index, boolean releaseSamples) {
		for (int i = 0; i < arrangement.countModules(-1); i++) {
			if (arrangement.getTrack(i).trackIndex > index)
				arrangement.getTrack(i).trackIndex--;
		}
		instruments.removeModule(index);
		if (releaseSamples)
			releaseUnusedSamples();
	}

	@Override
	public final void save(String path) throws IOException {
		if (path.isEmpty())
			path = filePath;
		else
			filePath = path;
		super.save(path);
		modified = false;
	}

	/**
	 * With syncPositions, frameCount and all bus buffers are rebuilt for the current rate and all
	 * positions restart. Every call routes each track's player to a buffer pair by player mode: 0
	 * main, 1 fill, 2 part; other modes keep their previous arrays.
	 */
	public final void applyLoop(boolean syncPositions) {
		if (syncPositions) {
			frameCount = sampleRate / 100;
			mixerMain.sampleRate = sampleRate;
			mixerMain.rebuildActive();
			mixerPart.sampleRate = sampleRate;
			mixerPart.rebuildActive();
			mixerFill.sampleRate = sampleRate;
			mixerFill.rebuildActive();
			outBuffer = new short[frameCount * 2];
			mainLeft = new long[frameCount];
			mainRight = new long[frameCount];
			partLeft = new long[frameCount];
			partRight = new long[frameCount];
			fillLeft = new long[frameCount];
			fillRight = new long[frameCount];
			auxLeft = new long[frameCount];
			auxRight = new long[frameCount];
		}
		for (int ch = 0; ch < arrangement.countModules(-1); ch++) {
			arrangement.getTrack(ch).player.frameCount = frameCount;
			arrangement.getTrack(ch).player.effects.sampleRate = sampleRate;
			switch (arrangement.getTrack(ch).player.mode) {
				case 0:
					arrangement.getTrack(ch).player.interpolation = mainVoiceOption;
					arrangement.getTrack(ch).player.accumLeft = mainLeft;
					arrangement.getTrack(ch).player.accumRight = mainRight;
					break;
				case 1:
					arrangement.getTrack(ch).player.interpolation = fillVoiceOption;
					arrangement.getTrack(ch).player.accumLeft = fillLeft;
					arrangement.getTrack(ch).player.accumRight = fillRight;
					break;
				case 2:
					arrangement.getTrack(ch).player.interpolation = partVoiceOption;
					arrangement.getTrack(ch).player.accumLeft = partLeft;
					arrangement.getTrack(ch).player.accumRight = partRight;
					break;
			}
			arrangement.getTrack(ch).player.effects.rebuildActive();
		}
		if (syncPositions) {
			clock = 0L;
			arrangement.elapsedTicks = 0L;
			arrangement.lastTime = 0L;
			arrangement.position = 0;
			arrangement.accumulated = 0L;
			arrangement.lastClock = 0L;
			arrangement.tick = 0;
			arrangement.offset = 0L;
			arrangement.stepCount = 0;
			arrangement.lastPosition = 0;
		}
	}

	public final boolean loadTuning(int index, String path) {
		boolean result = false;
		try {
			result = tunings.getSystem(index).load(path, false, false);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same sharing rule as loadTrackInstrument, but loads an audio file into the instrument.
	 */
	public final boolean loadTrackFile(TrackList t, String path) {
		try {
			ArrayList<TrackList> l = arrangement.masterTracks;
			for (TrackList tr : l) {
				if (tr == t)
					continue;
				if (tr.trackIndex == t.trackIndex) {
					instruments.addInstrument(-1);
					t.trackIndex = instruments.countModules(-1) - 1;
					break;
				}
			}
			return instruments.getInstrument(t.trackIndex).loadAudioFile(path);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Same path rule as load; output is stopped around the save.
	 */
	public final boolean save(String path, boolean newLocation, boolean createDir)
		throws IOException {
		if (path.isEmpty())
			path = filePath;
		else
			filePath = path;
		stopPlayback();
		super.save(path);
		startPlayback();
		modified = false;
		return true;
	}

	/**
	 * Same 0, 1, 2 result as getFillState, but compares each enabled mode-1 track's section with
	 * mode.
	 */
	public final int getModeState(int mode) {
		int a = 1, b = 1;
		for (TrackList t : arrangement.masterTracks) {
			if (t.repeat == false || t.mode != 1)
				continue;
			if (t.player.sectionIndex == mode)
				a = 0;
			else
				b = 0;
		}
		if (a != 0)
			return 0;
		else if (b != 0)
			return 1;
		else
			return 2;
	}

	/**
	 * Returns the volume of the first track of the drum or non-drum kind, or 0 when none matches.
	 */
	public final int getPartVolume(int parentId, boolean drums) {
		for (TrackHeader p : arrangement.headers) {
			if (p.endTick == parentId) {
				for (TrackList t : arrangement.trackListOf(p.startTick)) {
					if (drums && instruments.getInstrument(t.trackIndex).keyMode == 0)
						return t.player.effects.volume;
					if (!drums && instruments.getInstrument(t.trackIndex).keyMode != 0)
						return t.player.effects.volume;
				}
			}
		}
		return 0;
	}

	/**
	 * chordRoot holds chord * 12 + root: 14 gives "D " followed by chord name 1.
	 */
	public final String getCurrentChordName() {
		try {
			if (arrangement.chordRoot >= 0) {
				String n = noteNames[0][arrangement.chordRoot % 12];
				n += " " + chordNames[arrangement.chordRoot / 12];
				return n;
			}
		} catch (Exception e) {
		}
		return "";
	}

	public final void setSampleVolume(int i, int value) {
		if (instruments.getInstrument(0).sounds[0].hasSample(i)) {
			instruments.getInstrument(0).sounds[0].samples[i].volume = value;
		}
	}

	public final void setInstrumentName(int index, String name) {
		instruments.getInstrument(index).name = name;
	}

	/**
	 * Writes one rhythm: a 32-byte zero-padded signature, the header count, the root header
	 * (startTick equals partId) and its children (endTick equals partId), the track count, then
	 * the tracks. The title is set only during the write and restored afterwards, also on failure.
	 */
	public final void exportRhythm(int partId, String title, String path) {
		String oldTitle = arrangement.headerOf(partId).name;
		try {
			if (!title.isEmpty())
				arrangement.headerOf(partId).name = title;
			ArrangementTracks c = arrangement;
			LittleEndianWriter out = new LittleEndianWriter(new BufferedOutputStream(new FileOutputStream(path),
					32768));
			try {
				out.write(Arrays.copyOf("Music Studio Rhythm".getBytes(), 32), 0, 32);
				int[] ids = new int[256];
				int partCount = 0;
				for (TrackHeader p : c.headers) {
					if (p.startTick != partId && p.endTick != partId)
						continue;
					ids[partCount] = p.startTick;
					partCount++;
				}
				int trackCount = 0;
				for (int i = 0; i < c.countModules(-1); i++) {
					for (int j = 0; j < partCount; j++) {
						if (c.getTrack(i).slot == ids[j]) {
							trackCount++;
							break;
						}
					}
				}
				out.writeLeInt(partCount);
				int rootId = AndroidUtils.randomInt(Integer.MAX_VALUE, true);
				for (TrackHeader p : c.headers) {
					// Every header gets a fresh random tag; the root is written with rootId and
					// parent -1, children with their own tag and rootId as parent.
					p.tag = AndroidUtils.randomInt(Integer.MAX_VALUE, true);
					if (p.startTick == partId) {
						p.write(out, rootId, -1);
						continue;
					}
					if (p.endTick == partId)
						p.write(out, p.tag, rootId);
				}
				out.writeLeInt(trackCount);
				for (int i = 0; i < c.countModules(-1); i++) {
					for (int j = 0; j < partCount; j++) {
						if (c.getTrack(i).slot != ids[j])
							continue;
						// Instruments with keyMode 2 or family 1 are written into the file with
						// the track.
						if (c.project.instruments.getInstrument(c.getTrack(i).trackIndex).keyMode != 2 && c.project.instruments.getInstrument(c.getTrack(i).trackIndex).reverb != 1) {
							// Tracks are written with their slot temporarily replaced by their
							// header's tag, so part references inside the file match the written
							// header ids.
							int oldPartId = c.getTrack(i).slot;
							c.getTrack(i).slot = c.headerOf(oldPartId).tag;
							c.getTrack(i).writeData(out);
							c.getTrack(i).slot = oldPartId;
						} else {
							// the high bits mark a track whose instrument is embedded right after it
							c.getTrack(i).trackIndex = c.getTrack(i).trackIndex | 0xf0000000;
							int oldPartId = c.getTrack(i).slot;
							c.getTrack(i).slot = c.headerOf(oldPartId).tag;
							c.getTrack(i).writeData(out);
							c.getTrack(i).slot = oldPartId;
							// Clears the marker bits again before using the index to look up the
							// instrument.
							c.getTrack(i).trackIndex = c.getTrack(i).trackIndex & 0xfffffff;
							c.project.instruments.getInstrument(c.getTrack(i).trackIndex).writeData(out);
						}
						break;
					}
				}
			} finally {
				out.close();
			}
			arrangement.headerOf(partId).name = oldTitle;
		} catch (IOException e) {
			arrangement.headerOf(partId).name = oldTitle;
		}
	}

	public final void exportSong(String path) {
		recordSong(path, 1, 7, 2, 128000, 44100);
	}

	/**
	 * With enabledOnly, disabled tracks keep their voices; the key flags are cleared in every
	 * case.
	 */
	public final void allNotesOff(boolean enabledOnly) {
		for (int i = 0; i < arrangement.countModules(-1); i++) {
			if (!enabledOnly || arrangement.getTrack(i).repeat)
				arrangement.getTrack(i).player.releaseAll(false);
		}
		Arrays.fill(noteOnL, false);
		Arrays.fill(noteOnR, false);
	}

	/**
	 * Does nothing while running. Sizes the output buffer, chooses the native or AudioTrack path,
	 * rebuilds buffers with applyLoop(true) after the rate is final, and starts the render thread.
	 */
	@TargetApi(23)
	public final void startPlayback() {
		if (!running) {
			arrangement.history.clear();
			// Bytes: minimum size times half of bufferSizeOut; with bufferSizeOut 1 the product is
			// 0 and the size falls back to 4.
			int bufferSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT) * (bufferSizeOut / 2);
			if (bufferSize <= 0)
				bufferSize = 4;
			lowLatency = false;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && audioMode == 1) {
				String rate = "";
				String frames;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					frames = "";
					try {
						AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
						rate = am.getProperty("android.media.property.OUTPUT_SAMPLE_RATE");
						frames = am.getProperty("android.media.property.OUTPUT_FRAMES_PER_BUFFER");
					} catch (Exception e) {
					}
					// Low latency needs both device properties; either missing keeps the
					// AudioTrack path.
					lowLatency = !rate.isEmpty() && !frames.isEmpty();
				} else {
					frames = "";
					rate = "";
				}
				sampleRate = AndroidUtils.parseIntOr(rate, sampleRate);
				// 4 bytes per 16-bit stereo frame converts the reported frames to bytes.
				bufferSize = AndroidUtils.parseIntOr(frames, bufferSize / 4) * 4;
			}
			applyLoop(true);
			running = true;
			playThread = new Thread() {
				@Override
				public void run() {
					while (running) {
						// Waits in 10 ms sleeps while no AudioTrack exists.
						if (audioOut == null) {
							try {
								TimeUnit.MILLISECONDS.sleep(10L);
							} catch (InterruptedException e) {
							}
							continue;
						}
						clock += 10L;
						arrangement.advance();
						renderBuffer();
						synchronized (RhythmPlayer.this) {
							if (songWriter != null) {
								try {
									songWriter.writeSamples(outBuffer, frameCount);
								} catch (IOException e) {
								}
							}
						}
						// The blocking write paces the loop to real time.
						audioOut.write(outBuffer, 0, outBuffer.length);
					}
					// Releasing and clearing audioOut here is what stopPlayback waits for.
					if (audioOut != null) {
						audioOut.stop();
						audioOut.release();
						audioOut = null;
					}
				}
			};
			int buffers = bufferSizeOut * 2;
			if (buffers > 16)
				buffers = 16;
			int frames = bufferSize / 4;
			if (frames > 4096)
				frames = 4096;
			// outputInfo shows the rate, frames per buffer and buffer count: 48000 Hz with 960
			// bytes and 16 buffers gives "48000 Hz, 240x16". On success PlaybackThread replaces
			// the loop above.
			if (lowLatency && NMusic.startOpenSL(sampleRate, frames, buffers)) {
				outputInfo = String.valueOf(sampleRate) + " Hz, " + (bufferSize / 4) + "x"
						+ (buffers * (frames / (bufferSize / 4)));
				audioOut = null;
				playThread = new PlaybackThread(this);
			} else {
				lowLatency = false;
				outputInfo = "OFF";
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					audioOut = new AudioTrack.Builder()
							.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
									.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
							.setAudioFormat(new AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT)
									.setSampleRate(sampleRate).setChannelMask(AudioFormat.CHANNEL_OUT_STEREO).build())
							.setBufferSizeInBytes(bufferSize).build();
				} else {
					audioOut = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_STEREO,
							AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
				}
				audioOut.play();
			}
			playThread.start();
		}
	}

	public final void setSampleLength(int i, int value) {
		if (instruments.getInstrument(0).sounds[0].hasSample(i)) {
			instruments.getInstrument(0).sounds[0].samples[i].duration = value;
		}
	}

	public final void setSampleName(int i, String name) {
		if (instruments.getInstrument(0).sounds[0].hasSample(i)) {
			instruments.getInstrument(0).sounds[0].samples[i].name = name;
		}
	}

	/**
	 * True when an enabled mode-1 track's instrument has more than mode modes.
	 */
	public final boolean hasRhythmTrack(int mode) {
		for (TrackList t : arrangement.masterTracks) {
			if (t.repeat && t.mode == 1)
				if (mode < instruments.getInstrument(t.trackIndex).activeModeCount)
					return true;
		}
		return false;
	}

	/**
	 * Returns whether the first drum or non-drum track found is unpaused; true when none matches.
	 */
	public final boolean getPartSoundOn(int parentId, boolean drums) {
		for (TrackHeader p : arrangement.headers) {
			if (p.endTick == parentId) {
				for (TrackList t : arrangement.trackListOf(p.startTick)) {
					if (drums && instruments.getInstrument(t.trackIndex).keyMode == 0)
						return !t.paused;
					if (!drums && instruments.getInstrument(t.trackIndex).keyMode != 0)
						return !t.paused;
				}
			}
		}
		return true;
	}

	public final boolean loadNewTuning(String path) {
		boolean result = false;
		try {
			result = tunings.addSystem(-1).load(path, false, false);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Reuses one array held by the arrangement, so each call overwrites the result of the last.
	 * Tracks of mode 0 and 1 count, and mode 3 when includeChords is set.
	 */
	public final boolean[] getPressedKeys(boolean includeChords) {
		ArrangementTracks c = arrangement;
		if (c.pressedKeys == null)
			c.pressedKeys = new boolean[128];
		else
			Arrays.fill(c.pressedKeys, false);
		for (TrackList t : c.masterTracks) {
			if (t.mode != 1 && t.mode != 0 && (!includeChords || t.mode != 3))
				continue;
			for (int i = 0; i < t.player.activeCount; i++) {
				if (!t.player.channels[i].Close) {
					// The key is shifted back by echo plus 12 times reverb of both the track's and
					// the main chain: Key 64 with track echo 2 and main reverb 1 gives 50. Keys
					// outside 0..127 are dropped.
					int keyIndex = t.player.channels[i].Key - t.player.effects.echo - t.player.effects.reverb * 12
							- c.project.mixerMain.echo - c.project.mixerMain.reverb * 12;
					if (keyIndex >= 0 && keyIndex <= 127)
						c.pressedKeys[keyIndex] = true;
				}
			}
		}
		return c.pressedKeys;
	}

	public final String getModeName(int index) {
		String result = "";
		if (index == 0)
			result = "Default mode";
		else {
			for (TrackList t : arrangement.masterTracks) {
				if (t.repeat && t.mode == 1) {
					Instrument inst = instruments.getInstrument(t.trackIndex);
					if (index < inst.activeModeCount) {
						if (result.isEmpty() == false)
							result = "Mode " + index;
						else
							result = inst.modes[index].name;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Balance shifts gain away from one side: volume 80 and balance 25 give left 60 and right 80.
	 */
	public final void applyVolume() {
		leftVolume = mixerPart.volume * Math.min(100, 100 - mixerPart.balance) / 100;
		rightVolume = mixerPart.volume * Math.min(100, 100 + mixerPart.balance) / 100;
		if (monitorOut != null) {
			try {
				monitorOut.setStereoVolume((float) leftVolume / 100,
					(float) rightVolume / 100);
			} catch (Exception e) {
			}
		}
	}

	public final void setSampleTuning(int i, int value) {
		if (instruments.getInstrument(0).sounds[0].hasSample(i)) {
			instruments.getInstrument(0).sounds[0].samples[i].tuning = value;
		}
	}

	/**
	 * Samples held only in native memory are copied into a little-endian byte array and read as
	 * shorts before writing.
	 */
	public final void saveSampleAsWav(int i, String path) {
		try {
			if (instruments.getInstrument(0).sounds[0].hasSample(i)) {
				SampleData s = instruments.getInstrument(0).sounds[0].samples[i];
				WavWriter fw =
					new WavWriter(path, s.data.sampleRate, s.data.channels, s.data.bitsPerSample);
				try {
					if (s.data.samples == null) {
						ByteBuffer b = ByteBuffer.allocate(s.data.getByteLength());
						b.order(ByteOrder.LITTLE_ENDIAN);
						NMusic.copyToArray(s.data.buffer, b.array());
						short[] buf = new short[s.data.getByteLength() / 2];
						b.asShortBuffer().get(buf);
						fw.writeSamples(buf, s.data.frameCount);
						((Buffer) b).clear();
					} else
						fw.writeSamples(s.data.samples, s.data.frameCount);
				} finally {
					fw.close();
				}
			}
		} catch (IOException e) {
		}
	}

	public final boolean loadNewInstrument(String path) {
		try {
			return instruments.addInstrument(-1).load(path, false, true);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Works on the first enabled mode-1 track only. The first added mode also seeds mode 0 from
	 * the track's effects and vibratos, so the count jumps from 0 to 2; later ones add one.
	 * Returns the index of the new mode, an existing index unchanged, or 0 when no such track
	 * exists.
	 */
	public final int addMode(int index) {
		for (TrackList t : arrangement.masterTracks) {
			if (!t.repeat || t.mode != 1)
				continue;
			Instrument inst = instruments.getInstrument(t.trackIndex);
			if (index >= inst.activeModeCount) {
				if (inst.activeModeCount == 0) {
					inst.modes[0].copyFrom(t.player.effects, t.player.vibratos);
					inst.activeModeCount += 2;
				} else {
					inst.activeModeCount++;
				}
				index = inst.activeModeCount - 1;
				inst.modes[index].name = "Mode " + index;
			}
			return index;
		}
		return 0;
	}

	public final TrackList findTrack(int partId, String name) {
		ArrayList<TrackList> list = arrangement.trackListOf(partId);
		if (list != null) {
			for (TrackList t : list) {
				if (t.name.equals(name))
					return t;
			}
			return null;
		}
		return null;
	}

	/**
	 * Clearing running ends the render loop; with no AudioTrack the native output is stopped
	 * directly. It then polls up to 2000 times, 1 ms apart, until the thread has released
	 * audioOut.
	 */
	public final void stopPlayback() {
		if (running) {
			running = false;
			if (audioOut == null)
				NMusic.stopOpenSL();
			int wait = 0;
			while (audioOut != null && wait < 2000) {
				wait++;
				try {
					TimeUnit.MILLISECONDS.sleep(1L);
				} catch (InterruptedException e) {
				}
			}
			// the song and buffers are reset once the audio thread has stopped rendering them
			stopSong();
			resetState();
			arrangement.history.clear();
			// Deletes the tone files rendered by initSampleBank.
			synchronized (tempSamples) {
				for (int i = 0; i < tempSamples.size(); i++) {
					FileUtils.deleteFile(storagePath + File.separator + tempSamples.valueAt(i) + ".wav");
				}
				tempSamples.clear();
			}
		}
	}

	/**
	 * headerIds and headers are parallel lists, so both are swapped at the same two positions.
	 */
	public final void swapPartOrder(int first, int second) {
		int order = arrangement.headerIds.get(second).intValue();
		TrackHeader p = arrangement.headers.get(second);
		arrangement.headerIds.set(second, arrangement.headerIds.get(first));
		arrangement.headers.set(second, arrangement.headers.get(first));
		arrangement.headerIds.set(first, order);
		arrangement.headers.set(first, p);
	}

	public final boolean importInstrumentSound(String path) {
		boolean result = false;
		try {
			result = instruments.addInstrument(-1).loadAudioFile(path);
		} catch (IOException e) {
		}
		return result;
	}

	@Override
	protected final void finalize() throws Throwable {
		super.finalize();
		AndroidUtils.stopFinalizerWatchdog();
	}

	/**
	 * The mixer of the given mode from the first enabled mode-1 track whose instrument has it;
	 * null otherwise.
	 */
	public final EffectChain getMixer(int styleIndex) {
		for (TrackList t : arrangement.masterTracks) {
			if (t.repeat && t.mode == 1) {
				Instrument inst = instruments.getInstrument(t.trackIndex);
				if (styleIndex < inst.activeModeCount)
					return inst.modes[styleIndex].mixer;
			}
		}
		return null;
	}

	public final TrackHeader getPart(int index, int parentId) {
		return arrangement.findHeader(parentId, index);
	}

	/**
	 * For the AudioRecord path, audioStarted is cleared first and the method then polls up to 2000
	 * times, 1 ms apart, until monitorOut is null.
	 */
	public final void stopRecording() {
		int wait = 0;
		if (audioStarted) {
			audioStarted = false;
			if (lowLatency) {
				NMusic.stopRecord();
			} else {
				while (monitorOut != null && wait < 2000) {
					wait++;
					try {
						TimeUnit.MILLISECONDS.sleep(1L);
					} catch (InterruptedException e) {
					}
				}
			}
		}
	}

	public final void setPartTitle(int index, String title) {
		TrackHeader h = arrangement.headerOf(index);
		if (h != null) {
			h.name = title;
		}
	}

	public final boolean saveSampleBank(String path) {
		try {
			instruments.getInstrument(0).save(path);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public final int getFadeState() {
		// 0 means no fade, 1 fading out (negative step), 2 fading in.
		return fadeStep == 0L ? 0 : fadeStep < 0L ? 1 : 2;
	}

	public final int importPart(String path) {
		try {
			return arrangement.loadStyle(path);
		} catch (IOException e) {
			return -1;
		}
	}

	/**
	 * Same two-pass search as setPartVolume: first under parentId, then under parent 0 with
	 * "Default " added.
	 */
	public final boolean hasPartNamed(int parentId, String title) {
		while (true) {
			for (TrackHeader p : arrangement.headers) {
				if (p.endTick != parentId)
					continue;
				if (p.name.equals(title))
					return true;
				for (TrackList t : arrangement.trackListOf(p.startTick)) {
					if (t.name.equals(title))
						return true;
				}
			}
			if (parentId == 0)
				return false;
			title = "Default " + title;
			parentId = 0;
		}
	}

	public final VibratoParams[] getVibratos(int styleIndex) {
		for (TrackList t : arrangement.masterTracks) {
			if (t.repeat && t.mode == 1) {
				Instrument inst = instruments.getInstrument(t.trackIndex);
				if (styleIndex < inst.activeModeCount)
					return inst.modes[styleIndex].channels;
			}
		}
		return null;
	}

	/**
	 * A header matched by name gives its first track's volume, and one with no tracks is passed
	 * over; -1 when nothing matches on either pass.
	 */
	public final int getPartVolume(int parentId, String title) {
		while (true) {
			for (TrackHeader p : arrangement.headers) {
				if (p.endTick != parentId)
					continue;
				if (p.name.equals(title)) {
					Iterator<TrackList> it = arrangement.trackListOf(p.startTick).iterator();
					if (!it.hasNext())
						continue;
					return it.next().player.effects.volume;
				}
				for (TrackList t : arrangement.trackListOf(p.startTick)) {
					if (t.name.equals(title))
						return t.player.effects.volume;
				}
			}
			if (parentId == 0)
				return -1;
			parentId = 0;
			title = "Default " + title;
		}
	}

	/**
	 * Creates a root header with parent -1 and one child named "Variation 1" under it, both with
	 * random ids, then routes any new tracks into the existing buffers.
	 */
	public final int addRhythm(String title) {
		ArrangementTracks c = arrangement;
		int id = AndroidUtils.randomInt(Integer.MAX_VALUE, true);
		c.setupHeader(id, -1, title, (byte) 0, (byte) 0,
			false, false, 0, 0, 0, 0, (byte) 0);
		c.setupHeader(AndroidUtils.randomInt(Integer.MAX_VALUE, true), id, "Variation 1", (byte) 0x20, (byte) 1, true, true, 0, 0,
			0, 0x73, (byte) 0x03);
		c.project.applyLoop(false);
		return id;
	}

	/**
	 * Starts at 1 so instrument 0, the pad instrument, is never removed. The index is not advanced
	 * after a removal because the next instrument moves into it; type -1 matches any keyMode.
	 */
	public final void removeUnusedInstruments(int type) {
		int index = 1;
		while (index < instruments.countModules(-1)) {
			int i = 0;
			boolean used;
			while (true) {
				if (i >= arrangement.countModules(-1)) {
					used = false;
					break;
				}
				if (arrangement.getTrack(i).trackIndex == index) {
					used = true;
					break;
				}
				i++;
			}
			if (!used && (type == -1 || instruments.getInstrument(index).keyMode == type))
				removeInstrument(index, false);
			else
				index++;
		}
		releaseUnusedSamples();
	}

	/**
	 * True when an enabled mode-1 track's current section is a mode of its instrument with a
	 * selection of 0 or more.
	 */
	public final boolean hasModePattern() {
		for (TrackList t : arrangement.masterTracks) {
			if (t.repeat && t.mode == 1)
				if (t.player.sectionIndex >= 0
						&& instruments.getInstrument(t.trackIndex).activeModeCount > t.player.sectionIndex
						&& instruments.getInstrument(t.trackIndex).modes[t.player.sectionIndex].selected >= 0)
					return true;
		}
		return false;
	}

	/**
	 * Swaps 1 with 3 and 2 with 4; mode 0 is left as it is. All voices are released either way so
	 * nothing keeps sounding across the switch.
	 */
	public final void togglePause() {
		switch (playMode) {
			case 1:
				playMode = 3;
				break;
			case 2:
				playMode = 4;
				break;
			case 3:
				playMode = 1;
				break;
			case 4:
				playMode = 2;
				break;
		}
		for (int i = 0; i < arrangement.countModules(-1); i++) {
			arrangement.getTrack(i).player.releaseAll(true);
		}
	}

	public final boolean getPartSoundOn(int parentId, String title) {
		while (true) {
			for (TrackHeader p : arrangement.headers) {
				if (p.endTick != parentId)
					continue;
				if (p.name.equals(title)) {
					Iterator<TrackList> it = arrangement.trackListOf(p.startTick).iterator();
					if (!it.hasNext())
						continue;
					return !it.next().paused;
				}
				for (TrackList t : arrangement.trackListOf(p.startTick)) {
					if (t.name.equals(title))
						return !t.paused;
				}
			}
			if (parentId == 0)
				return true;
			parentId = 0;
			title = "Default " + title;
		}
	}

	/**
	 * Always copies the first 24 values.
	 */
	public final double[] getTuningTable(int index) {
		double[] tuningTable = new double[24];
		for (int i = 0; i < 24; i++) {
			tuningTable[i] = tunings.getSystem(index).params.samples[i];
		}
		return tuningTable;
	}

	public final String getTuningName(int index) {
		return tunings.getSystem(index).name;
	}

	/**
	 * Counts a play when stopping from mode 2 or 4 past position 3000. The snapshot from play is
	 * restored only if something was playing; then the length of part 0 is refreshed and each
	 * track merges its recorded audio.
	 */
	public final void stopSong() {
		if ((playMode == 4 || playMode == 2) && arrangement.position > 3000)
			playCount++;
		if (playMode != 0) {
			playMode = 0;
			tempo = savedTempo;
			looping = savedLoop;
			if (savedMixer != null)
				mixerMain.copySettings(savedMixer);
			if (savedPartMixer != null)
				mixerPart.copySettings(savedPartMixer);
			if (savedFillMixer != null)
				mixerFill.copySettings(savedFillMixer);
			for (int i = 0; i < arrangement.countModules(-1); i++) {
				TrackList t = arrangement.getTrack(i);
				t.instrument = t.systemBeforePlay;
				t.trackIndex = t.instrumentBeforePlay;
				t.pan = t.panBeforePlay;
				t.octave = t.octaveBeforePlay;
				t.paused = !t.playing;
				t.pedal = t.pedalBeforePlay;
				if (t.effectsBeforePlay != null)
					t.player.effects.copySettings(t.effectsBeforePlay);
				for (int j = 0; j < t.vibratosBeforePlay.length; j++) {
					if (t.vibratosBeforePlay[j] != null)
						t.player.vibratos[j].copyFrom(t.vibratosBeforePlay[j]);
				}
			}
		}
		playMode = 0;
		arrangement.repeatCount = arrangement.maxLength(0);
		for (int i = 0; i < arrangement.countModules(-1); i++)
			arrangement.getTrack(i).mergeAudio();
	}

	public final void newSong() {
		for (TrackList t : arrangement.masterTracks)
			t.clearEvents();
		arrangement.rewind();
		arrangement.repeatCount = 0;
		modified = false;
	}

	public final boolean removeTuning(int id) {
		return tunings.removeModule(id);
	}

	public final int getPosition() {
		return arrangement.position;
	}

	/**
	 * A negative player sends code 201 to every channel index.
	 */
	public final void stopPlayer(int player) {
		ArrangementTracks c = arrangement;
		if (player < 0) {
			for (int i = 0; i < c.channels.length; i++)
				c.broadcast((short) 201, -2, i);
			return;
		}
		c.broadcast((short) 201, -2, player);
	}

	public final int getLength() {
		return arrangement.repeatCount;
	}

	public final void setChord(int chord) {
		arrangement.sendChord(chord);
	}

	public final String getInstrumentName(int index) {
		return instruments.getInstrument(index).name;
	}

	public final void rewind() {
		arrangement.rewind();
	}

	/**
	 * Sets the length from part 0 and moves each of its tracks' counters past its last event.
	 */
	public final void endRecording() {
		ArrangementTracks c = arrangement;
		c.repeatCount = c.maxLength(0);
		for (TrackList t : c.trackListOf(0))
			t.counter = t.events.size();
	}

	public final boolean hasSample(int i) {
		return instruments.getInstrument(0).sounds[0].hasSample(i);
	}

	public final String getSampleName(int i) {
		return instruments.getInstrument(0).sounds[0].hasSample(i) ? instruments.getInstrument(0).sounds[0].samples[i].name : "";
	}

	/**
	 * Steps by a twentieth of the length, at least 1; within the last step it jumps to the end.
	 * Length 2000 gives step 100, so position 1950 ends.
	 */
	public final void seekForward() {
		int s = arrangement.maxLength(0) / 20;
		if (s <= 0)
			s = 1;
		if (arrangement.position >= arrangement.maxLength(0) - s) {
			endRecording();
		} else
			seekTo(s + arrangement.position);
	}

	public final int getSampleVolume(int i) {
		return instruments.getInstrument(0).sounds[0].hasSample(i) ? instruments.getInstrument(0).sounds[0].samples[i].volume : 0;
	}

	/**
	 * Steps back by a twentieth of the length, at least 2; at or before one step it rewinds.
	 */
	public final void seekBack() {
		int s = 2;
		int step = arrangement.maxLength(0) / 20;
		if (step >= 2)
			s = step;
		if (arrangement.position <= s)
			arrangement.rewind();
		else
			seekTo(arrangement.position - s);
	}

	public final int getSampleLength(int i) {
		return instruments.getInstrument(0).sounds[0].hasSample(i) ? instruments.getInstrument(0).sounds[0].samples[i].duration : 0;
	}

	public final boolean isRecordingEmpty() {
		for (TrackList t : arrangement.trackListOf(0)) {
			if (t.events.size() != 0)
				return false;
		}
		return true;
	}

	public final byte getSampleNote(int i) {
		return instruments.getInstrument(0).sounds[0].hasSample(i) ? instruments.getInstrument(0).sounds[0].samples[i].flags : 0;
	}

	/**
	 * Finds the earliest event tick of part 0, rounds it down to a multiple of 1000 and moves
	 * every event and the length back by that: a first tick of 3450 shifts all events by 3000.
	 */
	public final void trimStart() {
		ArrangementTracks c = arrangement;
		ArrayList<TrackList> list = c.trackListOf(0);
		int first = Integer.MAX_VALUE;
		for (TrackList t : list) {
			if (t.events.size() > 0) {
				t.sortEvents();
				if (first > t.events.get(0).tick)
					first = t.events.get(0).tick;
			}
		}
		int offset = first / 1000 * 1000;
		for (TrackList t : list) {
			for (SequenceEvent e : t.events)
				e.tick -= offset;
		}
		c.repeatCount = c.maxLength(0) - offset;
	}

	public final int getSampleTuning(int i) {
		return instruments.getInstrument(0).sounds[0].hasSample(i) ? instruments.getInstrument(0).sounds[0].samples[i].tuning : 0;
	}

	public final void newFile() {
		filePath = "";
		newSong();
	}

	public final int getInstrumentType(int index) {
		return instruments.getInstrument(index).keyMode;
	}

	/**
	 * Mixes one 10 ms step into outBuffer. Each track of a part in history mixes only while it has
	 * voices or active effects, then each frame goes through the chains, the fade, reverb and soft
	 * clipping.
	 */
	public final void renderBuffer() {
		Arrays.fill(mainLeft, 0L);
		Arrays.fill(mainRight, 0L);
		Arrays.fill(partLeft, 0L);
		Arrays.fill(partRight, 0L);
		Arrays.fill(fillLeft, 0L);
		Arrays.fill(fillRight, 0L);
		hasSoloPart = false;
		for (TrackHeader p : arrangement.history) {
			for (TrackList t : arrangement.trackListOf(p.startTick)) {
				if (t.player.activeCount <= 0 && t.player.effects.activeEffects.size() <= 0)
					continue;
				if (t.player.mode == 2 && t.player.activeCount > 0)
					hasSoloPart = mixerPart.activeEffects.size() != 0;
				t.player.mixFrames();
			}
		}
		gain = mixerMain.volume;
		gainScale = 20000L;
		if (fadeStep != 0L)
			gainScale *= 1000000000L;
		sampleIndex = 0;
		while (sampleIndex < frameCount) {
			if (mixerMain.activeEffects.size() != 0)
				mixerMain.processStereo(mainLeft, mainRight, sampleIndex);
			if (hasSoloPart)
				mixerPart.processStereo(partLeft, partRight, sampleIndex);
			if (mixerFill.activeEffects.size() != 0)
				mixerFill.processStereo(fillLeft, fillRight, sampleIndex);
			if (fadeStep != 0L) {
				// Fading in waits until fadeCount has run out before raising the level; fading out
				// lowers it at once. The level stays within 0..1000000000.
				if (fadeStep < 0L || fadeCount <= 0) {
					masterFadeLevel += fadeStep;
					if (masterFadeLevel < 0L)
						masterFadeLevel = 0L;
					if (masterFadeLevel > 1000000000L)
						masterFadeLevel = 1000000000L;
				}
				gain = masterFadeLevel * mixerMain.volume;
			}
			// Without a fade, sum 20000 at volume 100 gives 20000 * 100 / 20000 = 100; at half
			// fade level gain is 5e10 over 2e13, giving 50.
			leftSample = (mainLeft[sampleIndex] + partLeft[sampleIndex] + fillLeft[sampleIndex]) * gain / gainScale;
			rightSample = (mainRight[sampleIndex] + partRight[sampleIndex] + fillRight[sampleIndex]) * gain / gainScale;
			if (reverbAmount != 0) {
				// The reverb takes the mono sum and is added to both sides; a larger reverbAmount
				// means a quieter reverb, 4 giving a quarter.
				reverbSample = GVerb.processLeft(reverbHandle, leftSample + rightSample) / reverbAmount;
				leftSample += reverbSample;
				rightSample += reverbSample;
			}
			// soft clipping
			leftSample -= leftSample < 0L ? leftSample * leftSample / -128000L : leftSample * leftSample / 128000L;
			rightSample -= rightSample < 0L ? rightSample * rightSample / -128000L : rightSample * rightSample / 128000L;
			outIndex = sampleIndex << 1;
			outBuffer[outIndex] = (short) leftSample;
			outBuffer[outIndex + 1] = (short) rightSample;
			sampleIndex++;
		}
		if (fadeStep != 0L) {
			if (fadeStep < 0L) {
				// After a fade-out reaches 0, fadeCount runs down in steps of 10 per buffer, then
				// the song stops and the fade resets to full.
				if (masterFadeLevel == 0L) {
					if (fadeCount > 0) {
						fadeCount -= 10;
					} else {
						resetState();
						stopSong();
						fadeStep = 0L;
						masterFadeLevel = 1000000000L;
					}
				}
			} else {
				// A fade-in ends once the level reaches full.
				fadeCount -= 10;
				if (masterFadeLevel == 1000000000L)
					fadeStep = 0L;
			}
		}
	}

	public final int getInstrumentBase(int insIndex) {
		Instrument inst = instruments.getInstrument(insIndex);
		return inst.chorus;
	}

	public final boolean isWriting() {
		return songWriter != null;
	}

	public final int getTrackCount(int type) {
		return arrangement.countModules(type);
	}

	/**
	 * Must follow a successful startWriter, since songWriter is closed without a null check. Mode
	 * 2 runs the same post-close step as recordSong.
	 */
	public final synchronized void stopWriter() {
		org.cmc.music.c.d mt = null;
		try {
			songWriter.close();
		} catch (IOException e) {
		}
		songWriter = null;
		if (songWriterMode == 2) {
			File f = new File(songWriterPath);
			try {
				mt = new org.cmc.music.d.d().a(f);
			} catch (Exception e) {
			}
			if (mt != null) {
				try {
					org.cmc.music.c.a mn = mt.a();
					mn.a(name);
					mn.c(author);
					mn.f(album);
					mn.b(genre);
					new org.cmc.music.d.d().a(f, mt, mn);
				} catch (Exception e) {
				}
			}
		}
	}

	public final int countTracksOfType(int type) {
		int n = 0;
		for (TrackList t : arrangement.trackListOf(0)) {
			if (t.mode == type)
				n++;
		}
		return n;
	}

	/**
	 * The first enabled master track's effects, or track 0's when none is enabled.
	 */
	public final EffectChain getActiveMixer() {
		for (TrackList t : arrangement.masterTracks) {
			if (t.repeat)
				return t.player.effects;
		}
		return arrangement.getTrack(0).player.effects;
	}

	public final byte getActiveInstrumentBase() {
		for (TrackList t : arrangement.masterTracks) {
			if (t.repeat && instruments.getInstrument(t.trackIndex).chorus != 0)
				return instruments.getInstrument(t.trackIndex).chorus;
		}
		return 0;
	}

	public final TrackList getTrack(int index) {
		return arrangement.getTrack(index);
	}

	// Called by the keybroad's track, instrument and system dialogs; nothing else in the engine
	// served these.

	/** The instrument's family, an index into InstrumentNames (0 none, 1 drum, 2 human ...). */
	public final int getInstrumentFamily(int index) {
		return instruments.getInstrument(index).reverb;
	}

	/**
	 * Whether a file holds a system (tuning) that loads: it is read into a scratch item, so no slot
	 * changes; a wrong header is reported as MusicItem.load reports it.
	 */
	public final boolean isValidSystem(String path) {
		try {
			return new SystemSettings(activity, this, -1).load(path, true, false);
		} catch (IOException e) {
			return false;
		}
	}

	/** Default file name (without extension) for saving system index: its name. */
	public final String tuningFileName(int index) {
		return getTuningName(index);
	}

	/** Default file name (without extension) for saving instrument index: its name. */
	public final String trackFileName(int index) {
		return getInstrumentName(index);
	}

	/** Keyboard configuration: the tracks of kind mode (TrackList.mode) play in system value. */
	public final void configure(int mode, int value) {
		// Code 63 is the same 0x3F command recallSlot sends to change a track's system.
		for (TrackList t : arrangement.masterTracks) {
			if (t.mode == mode)
				sendCommand(t, (short) 63, value);
		}
	}

	// Called by the keybroad's style list and sound pads; nothing else in the engine served these.

	/** The pan of the pad sound on note i (SampleData.pitch adds to the pan), -100..100. */
	public final int getBalance(int i) {
		return instruments.getInstrument(0).sounds[0].hasSample(i) ? instruments.getInstrument(0).sounds[0].samples[i].pitch : 0;
	}

	public final void setBalance(int i, int value) {
		if (instruments.getInstrument(0).sounds[0].hasSample(i)) {
			instruments.getInstrument(0).sounds[0].samples[i].pitch = value;
		}
	}

	/** Empties the pads' instrument (slot 0) and names it group: no pad has a sound after this. */
	public final void resetGroup(String group) {
		Instrument pads = instruments.getInstrument(0);
		// The reset comes first so the new keyMode and name are not replaced by it.
		pads.reset(false);
		pads.keyMode = 1;
		pads.name = group;
	}

	/**
	 * The style list changed: the set is marked modified so that it is saved with it. The level
	 * the callers pass is not used by this engine.
	 */
	public final void saveStyles(int level) {
		modified = true;
	}
}

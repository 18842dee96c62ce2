package com.garberex.android.music3;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.SoundPool;
import android.os.Build;
import android.os.Environment;
import android.util.SparseArray;

import com.garberex.android.audio3.AudioFileWriter;
import com.garberex.android.audio3.ChorusEffect;
import com.garberex.android.audio3.EchoEffect;
import com.garberex.android.audio3.Effect;
import com.garberex.android.audio3.FilterEffect;
import com.garberex.android.audio3.GVerb;
import com.garberex.android.audio3.Mixer;
import com.garberex.android.audio3.ToneEffect;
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

	public static int defaultTempo = 100;
	public static int[][] presetTable = { { 145, 290, 2180, 1096, 529, 2084, 1090, 161, 265, 548, 1096, 2192 },
			{ 545, 1058, 548, 1096, 2192, 545, 1090, 2180, 2308, 529, 1060, 2084 },
			{ 145, 290, 580, 1160, 2320, 545, 1090, 2180, 265, 530, 1060, 2120 },
			{ 137, 274, 548, 1096, 2192, 289, 578, 1156, 2312, 529, 1058, 2116 },
			{ 73, 146, 292, 584, 1168, 2336, 577, 1154, 2308, 521, 1042, 2084 },
			{ 145, 290, 2180, 1096, 529, 2084, 1090, 161, 265, 548, 1096, 2192 } };
	public final static String[][] noteNames = { { "C", "C#", "D", "Eb", "E", "F", "F#", "G", "G#", "A", "Bb", "B" }, { "Do", "Do#", "Re", "Mib", "Mi", "Fa", "Fa#", "Sol", "Sol#", "La", "Sib", "Si" } };
	public final static String[] sectionNames = { "Manual", "Intro", "Variation", "Fill", "Break", "Ending", "Pad" };
	public final static int[] controlCodes = { 0x10, 0x11, 0x12, 0x20, 0x21, 0x22, 0x23, 0x30, 0x31, 0x32, 0x33, 0x40, 0x50, 0x51, 0x52, 0x60, 0x61, 0x62, 0x63 };
	int savedTempo;
	boolean savedLoop;
	Mixer savedMixer, savedPartMixer, savedFillMixer;
	AudioFileWriter songWriter;
	String songWriterPath;
	int songWriterMode;
	int leftVolume;
	int frameCount;
	int inputFrames;
	String storagePath;
	public String author;
	int rightVolume;
	int sampleIndex;
	int outIndex;
	long gain;
	long reverbSample;
	long leftSample;
	long rightSample;
	long gainScale;
	boolean hasSoloPart;
	public String album;
	public String genre;
	public short songTempoScale;
	int baseTimeout = 1000;
	public String title = "";
	public String[] infoLines = null;
	public boolean titleEmpty = true;
	public int songSwing = 0;
	public int tempo = defaultTempo;
	int playCount = 0;
	public boolean looping = false;
	byte[] slotFlags = new byte[115];
	int[] sampleLengths = null;
	ByteBuffer[] sampleBuffers = null;
	boolean loadingSong = false;
	public int volume = 50;
	public int beatsPerBar = 6;
	public int fillBars = 4;
	public int introBars = 4;
	public boolean modified = false;
	public boolean[] noteOnL = new boolean[256], noteOnR = new boolean[256];
	public long masterTimeLimit = 1000000000L;
	public long fadeStep = 0L;
	public int fadeCount = 0;
	Thread playThread = null, recordThread = null;
	public boolean lowLatency = false;
	public String outputInfo = "";
	public int sampleRate = 8000;
	public byte bitsPerSampleOut = 16;
	public byte channelsOut = 2;
	public int bufferSizeOut = 16;
	public int inputSampleRate = 8000;
	public byte inputBits = 16;
	public byte inputChannels = 1;
	public int mainVoiceOption = 1, partVoiceOption = 1, fillVoiceOption = 0;
	public boolean autoChord = true;
	public int chordMode = 0;
	public int lowerOctave = 2, upperOctave = 3;
	public boolean chordHold = true, syncStart = true, syncStop = false;
	public int transpose = 0;
	public boolean[] slotOptions = new boolean[] { false, false, true, true, false, false, false, true, true, true, true, true, false, true, true, true, true, true, true, true, false };
	public int audioMode = 1;
	public int mixMode, tempoMode, channel;
	public boolean customPitch, autoAdvance, autoSwitch;
	SparseArray<String> tempSamples = new SparseArray<String>();
	int[] metronomeSounds = new int[2], toneSounds = new int[11];
	long[] mainLeft = null, mainRight = null, partLeft = null, partRight = null, fillLeft = null, fillRight = null, auxLeft = null, auxRight = null;
	int reverbHandle = 0;
	public int reverbAmount = 0;
	int chordCount = 0;
	String[] chordNames = new String[256];
	short[][] chordIntervals = new short[256][12];
	int[] chordMasks = new int[256 * 12];
	SoundPool soundPool;
	public boolean running, audioStarted;
	public Mixer mixerMain, mixerPart, mixerRhythm, mixerFill;
	InstrumentList instruments;
	TuningList tunings;
	ArrangementTracks arrangement;
	public int playMode;
	public String filePath;
	public long clock;
	public boolean recording, autoStart;
	AudioTrack audioOut, monitorOut;
	AudioRecord recorder;
	public short[] inBuffer, outBuffer;

	public RhythmPlayer(Activity act) {
		super(act, null, -1);
		owner = this;
		soundPool = AndroidUtils.createSoundPool();
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

			@Override
			public void onLoadComplete(SoundPool pool, int sampleId, int status) {
			}
		});
		metronomeSounds[0] = soundPool.load(context, R.raw.metronome0, 1);
		metronomeSounds[1] = soundPool.load(context, R.raw.metronome1, 1);
		running = false;
		audioStarted = false;
		songSwing = 0;
		tempo = defaultTempo;
		mixerMain = new Mixer();
		Effect mainTone = new ToneEffect();
		mainTone.enabled = true;
		mixerMain.addEffect(mainTone);
		Effect mainEcho = new EchoEffect();
		mainEcho.enabled = false;
		mixerMain.addEffect(mainEcho);
		mixerPart = new Mixer();
		mixerPart.stereo = true;
		Effect partTone = new ToneEffect();
		partTone.enabled = true;
		mixerPart.addEffect(partTone);
		Effect partChorus = new ChorusEffect();
		partChorus.enabled = false;
		mixerPart.addEffect(partChorus);
		mixerRhythm = new Mixer();
		mixerFill = new Mixer();
		Effect fillFilter = new FilterEffect();
		fillFilter.enabled = true;
		mixerFill.addEffect(fillFilter);
		Effect fillEcho = new EchoEffect();
		fillEcho.enabled = false;
		mixerFill.addEffect(fillEcho);
		instruments = new InstrumentList(act, this);
		tunings = new TuningList(act, this);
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

	private void resetState() {
		for (int i = 0; i < arrangement.playerCount; i++)
			arrangement.players[i].reset();
		for (int i = 0; i < arrangement.count(-1); i++)
			arrangement.get(i).voices.reset();
		mixerMain.reset();
		mixerPart.reset();
		mixerFill.reset();
		Arrays.fill(mainLeft, 0L);
		Arrays.fill(mainRight, 0L);
		Arrays.fill(partLeft, 0L);
		Arrays.fill(partRight, 0L);
		Arrays.fill(fillLeft, 0L);
		Arrays.fill(fillRight, 0L);
	}

	private void releaseUnusedSamples() {
		if (sampleLengths != null && sampleLengths.length > 0) {
			boolean[] used = new boolean[sampleLengths.length];
			Arrays.fill(used, false);
			for (int i = 0; i < instruments.count(-1); i++) {
				byte layers = instruments.get(i).layerCount;
				if (layers == 0)
					layers = 1;
				for (int j = 0; j < layers; j++) {
					for (int key = 0; key < 128; key++) {
						if (instruments.get(i).layers[j].has(key) && instruments.get(i).layers[j].samples[key].wave.bankIndex > 0) {
							used[instruments.get(i).layers[j].samples[key].wave.bankIndex - 1] = true;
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

	public static double semitoneScale(double steps, double cents) {
		return Math.exp(Math.log(1.059463094) * steps) * cents;
	}

	public static double transposedPitch(int key, int base, int octave, double[] ntab, boolean is_highkey, double microtune) {
		double ntranspose;
		if (is_highkey) {
			int n = (key - octave) % 24;
			if (n < 0) {
				n += 24;
				n = n % 24;
			}
			ntranspose = ntab[n];
		} else
			ntranspose = 0.0;
		return semitoneScale(ntranspose + ((double) key - base), microtune);
	}

	public static Mixer trackMixer(TrackList t) {
		return t.voices.mixer;
	}

	public static void sendEvent(TrackList t, int cmd, int slot, int p1, int p2) {
		t.sendEvent(cmd, slot, p1, p2, 0);
	}

	public static boolean isNoteOn(TrackList t, int key) {
		VoiceMixer vm = t.voices;
		int i;
		for (i = 0; i < vm.count; i++) {
			if (vm.notes[i].ID == key)
				break;
		}
		if (i >= vm.count)
			i = -1;
		return (i != -1 && vm.notes[i].Close == false);
	}

	public static Envelope[] getVoices(TrackList t) {
		return t.voices.envelopes;
	}

	public static int getNoteCount(TrackList t) {
		return t.voices.count;
	}

	private int indexOfPart(String s) {
		for (int i = 0; i < arrangement.parts.size(); i++) {
			if (arrangement.parts.get(i).title.equals(s)) {
				return i;
			}
		}
		return -1;
	}

	public final int getFillState() {
		int a = 1, b = 1;
		for (TrackList t : arrangement.tracks) {
			if (t.enabled == false || t.type != 1)
				continue;
			int p = t.nextMode;
			if (p == -1)
				p = t.mode;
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
		ArrayList<TrackList> tracks = arrangement.tracksOf(0);
		return tracks != null ? tracks.get(index) : null;
	}

	public final int getPatternCount() {
		return tunings.count(-1);
	}

	public final void selectPattern(int i) {
		setTrackEnabled(arrangement.get(i), false);
	}

	public final void setDefaultTitle() {
		tunings.add(-1).name = "System " + (AndroidUtils.randomInt(8999, false) + 1000);
	}

	public final boolean isSlotUsed(int index) {
		return arrangement.get(0).slotUsed[index];
	}

	public final String getSlotName(int index) {
		String name = "empty";
		ArrayList<TrackList> l;
		if (index <= 0)
			name = "My Setting";
		else if (arrangement.get(0).slotUsed[index]) {
			l = arrangement.tracks;
			for (int i = 1; i < l.size(); i++) {
				if (l.get(i).slots[index] == null)
					l.get(i).slots[index] = new Channel2();
				if (l.get(i).slots[index].instrument < instruments.count(-1) && l.get(i).slotUsed[index] && l.get(i).slots[index].enabled) {
					return instruments.get(l.get(i).slots[index].instrument).name;
				}
			}
		}
		return name;
	}

	public final void stopAll() {
		arrangement.setChord(0);
	}

	public final int getInstrumentCount() {
		return instruments.count(-1);
	}

	public final void storeSlot(int index) {
		ArrayList<TrackList> l;
		TrackList t0 = arrangement.get(0);
		TrackList t;
		t0.slotUsed[index] = true;
		if (t0.slots[index] == null)
			t0.slots[index] = new Channel2();
		t0.slots[index].tempo = (short) tempo;
		t0.slots[index].volume = t0.volume;
		t0.slots[index].mixer.copyFrom(mixerMain);
		t0.slots[index].chordMode = (byte) chordMode;
		for (int i = 0; i < presetTable[presetTable.length - 1].length; i++) {
			t0.slots[index].chordTable[i] = (short) presetTable[presetTable.length - 1][i];
		}
		l = arrangement.tracks;
		for (int i = 1; i < l.size(); i++) {
			t = l.get(i);
			t.slotUsed[index] = true;
			if (t.slots[index] == null)
				t.slots[index] = new Channel2();
			t.slots[index].enabled = t.enabled;
			t.slots[index].instrument = t.instrument;
			t.slots[index].volume = t.volume;
			t.slots[index].mode = (short) t.mode;
			t.slots[index].voiceMode = (short) t.voices.mode;
			t.slots[index].mixer.copyFrom(t.voices.mixer);
			for (int j = 0; j < t.slots[index].envelopes.length; j++)
				t.slots[index].envelopes[j].copyFrom(t.voices.envelopes[j]);
		}
	}

	public final int getPartCount() {
		return arrangement.parts.size();
	}

	public final void recallSlot(int index) {
		if (arrangement.get(0).slotUsed[index]) {
			ArrayList<TrackList> l;
			TrackList t0 = arrangement.get(0), t;
			if (t0.slots[index] == null)
				t0.slots[index] = new Channel2();
			if (slotOptions[0])
				arrangement.command(t0, (short) 222, t0.slots[index].tempo);
			if (slotOptions[1])
				arrangement.command(t0, (short) 223, t0.slots[index].volume);
			arrangement.command(t0, (short) 224, index);
			if (slotOptions[20])
				arrangement.command(t0, (short) 225, index);
			l = arrangement.tracks;
			for (int i = 1; i < l.size(); i++) {
				t = l.get(i);
				if (t.slots[index] == null)
					t.slots[index] = new Channel2();
				if (slotOptions[8])
					t.enabled = t.slots[index].enabled;
				if (slotOptions[9] && t.instrument != t.slots[index].instrument) {
					int voice = t.slots[index].instrument;
					sendCommand(t, (short) 0x3E, (slotOptions[11] || i > 4) ? 0 : -1, voice, -1);
				}
				if (slotOptions[12] && t.volume != t.slots[index].volume)
					sendCommand(t, (short) 0x3F, t.slots[index].volume);
				if (slotOptions[10]) {
					if (t.slots[index].mode == 0)
						sendCommand(t, (short) 11);
					else
						sendCommand(t, (short) 12);
				}
				if (t.type == 0 || t.type == 1) {
					if (slotOptions[11]) {
						int patch = t.slots[index].voiceMode;
						sendCommand(t, (short) 0x3D, (slotOptions[18] || i > 4) ? 0 : -1, patch, -1);
					}
					if (i <= 4)
						sendCommand(t, (short) 0x40, index);
				}
			}
		}
	}

	public final int getActiveCount() {
		return arrangement.activeCount();
	}

	public final void clearSlot(int index) {
		arrangement.get(0).slotUsed[index] = false;
		ArrayList<TrackList> l = arrangement.tracks;
		for (int i = 1; i < l.size(); i++) {
			l.get(i).slotUsed[index] = false;
		}
	}

	public final int getFirstPartId() {
		int n = 0;
		for (int a = 0; a < arrangement.playerCount; a++) {
			if (arrangement.players[a].current != null) {
				n = arrangement.players[a].current.parentId;
				break;
			}
		}
		return n;
	}

	public final TrackHeader getPart(int index) {
		return arrangement.parts.get(index);
	}

	public final int getElapsed() {
		return (int) (arrangement.elapsed / 100L);
	}

	public final TrackHeader getPartAt2(int pos) {
		return arrangement.parts.get(arrangement.partIndexAt(pos));
	}

	public final int getPartIndex(int partId) {
		return arrangement.partIndexAt(partId);
	}

	public final TrackHeader getCurrentPart() {
		return arrangement.playerCount > 0 && arrangement.players[0].current != null ? arrangement.players[0].current : null;
	}

	public final int getSection() {
		return arrangement.section;
	}

	public final String getPartTitle(int index) {
		TrackHeader h = arrangement.findPart(index);
		if (h != null) {
			return h.title;
		}
		return "empty";
	}

	public final void removePart(int p_id) {
		arrangement.removePart(p_id);
	}

	public final boolean hasPart() {
		return arrangement.findChord(arrangement.detectChord()) >= 0;
	}

	public final boolean isLooping() {
		return arrangement.looping;
	}

	public final boolean isPaused() {
		return arrangement.paused;
	}

	public final int importSong(String path, int position, int part, boolean merge) {
		int result = -1;
		try {
			result = arrangement.importSong(path, position, part, merge);
		} catch (IOException e) {
		}
		return result;
	}

	public final TrackList setTrackMode(byte mode) {
		TrackList t = arrangement.add(0);
		t.type = mode;
		switch (t.type) {
			case 1:
				t.voices.group = 0;
				break;
			case 2:
				t.voices.group = 2;
				break;
			case 3:
				t.voices.group = 1;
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

	public final String getChordName(int index) {
		try {
			int note = arrangement.findChord(index);
			if (note >= 0)
				return noteNames[0][note % 12] + " " + chordNames[note / 12];
		} catch (Exception e) {
		}
		return "";
	}

	public final void setSampleNote(int i, byte note) {
		if (instruments.get(0).layers[0].has(i)) {
			instruments.get(0).layers[0].samples[i].note = note;
		}
	}

	@TargetApi(23)
	public final void startRecording(int audioSource, int channels) {
		if (audioStarted)
			return;
		if (lowLatency) {
			NMusic.startRecord();
			mixerRhythm.sampleRate = sampleRate;
			mixerRhythm.update();
			mixerRhythm.copyFrom(mixerPart);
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
							chCfg, AudioFormat.ENCODING_PCM_16BIT, s, 1);
					}
					mixerRhythm.sampleRate = inputSampleRate;
					mixerRhythm.update();
					mixerRhythm.copyFrom(mixerPart);
					inputFrames = inputSampleRate / 100;
					inBuffer = new short[inputFrames];
					Arrays.fill(inBuffer, (short) 0);
					recorder.startRecording();
					monitorOut.play();
					applyVolume();
					audioStarted = true;
					recordThread = new Thread() {
						@Override
						public void run() {
							while (audioStarted) {
								int read = recorder.read(inBuffer, 0, inBuffer.length);
								if (read > 0)
									monitorOut.write(inBuffer, 0, read);
							}
							recorder.stop();
							recorder.release();
							recorder = null;
							monitorOut.stop();
							monitorOut.release();
							monitorOut = null;
						}
					};
					recordThread.start();
				} catch (Throwable e) {
					recorder = null;
					monitorOut = null;
				}
			}
		}
	}

	public final void setKeyRange(int type, int low, int high) {
		for (TrackList t : arrangement.tracks) {
			if (type != -1 && t.type != type)
				continue;
			t.lowKey = low;
			t.highKey = high;
		}
	}

	public final void setPartName(int index, String value) {
		tunings.get(index).name = value;
	}

	public final void setPartVolume(int parentId, String title, int value) {
		while (true) {
			boolean found = false;
			for (TrackHeader p : arrangement.parts) {
				if (p.parentId == parentId) {
					if (p.title.equals(title)) {
						for (TrackList t : arrangement.tracksOf(p.id))
							t.voices.mixer.volume = value;
						found = true;
						continue;
					}
					for (TrackList t : arrangement.tracksOf(p.id)) {
						if (t.name.equals(title)) {
							t.voices.mixer.volume = value;
							found = true;
						}
					}
				}
			}
			if (parentId == 0 || found)
				return;
			title = "Default ".concat(String.valueOf(title));
			parentId = 0;
		}
	}

	public final void saveInstrument(int index, String name, String path) {
		try {
			String oldName = instruments.get(index).name;
			if (!name.isEmpty())
				instruments.get(index).name = name;
			instruments.get(index).store(path);
			instruments.get(index).name = oldName;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void setPartMute(int parentId, String title, boolean mute) {
		while (true) {
			boolean found = false;
			for (TrackHeader p : arrangement.parts) {
				if (p.parentId == parentId) {
					if (p.title.equals(title)) {
						for (TrackList t : arrangement.tracksOf(p.id))
							sendCommand(t, mute ? (short) 0x0D : (short) 0x0E);
						found = true;
						continue;
					}
					for (TrackList t : arrangement.tracksOf(p.id)) {
						if (t.name.equals(title)) {
							sendCommand(t, mute ? (short) 0x0D : (short) 0x0E);
							found = true;
						}
					}
				}
			}
			if (parentId == 0 || found)
				return;
			title = "Default ".concat(String.valueOf(title));
			parentId = 0;
		}
	}

	public final void play(int mode, boolean reset) {
		if (reset) {
			clock = 0L;
			arrangement.time = 0L;
			arrangement.lastTime = 0L;
			arrangement.position = 0;
			arrangement.tickTime = 0L;
			arrangement.lastTickTime = 0L;
			arrangement.tick = 0;
			arrangement.elapsed = 0L;
		}
		arrangement.section = 0;
		arrangement.chord = -1;
		arrangement.length = arrangement.lengthOf(0);
		if (mode == 4 || arrangement.length > 0) {
			for (int i = 0; i < arrangement.players.length; i++)
				arrangement.players[i].reset();
			if (playMode == 0) {
				// remember the settings that a playing style may change
				savedTempo = tempo;
				savedLoop = looping;
				if (savedMixer == null)
					savedMixer = new Mixer();
				savedMixer.copyFrom(mixerMain);
				if (savedPartMixer == null)
					savedPartMixer = new Mixer();
				savedPartMixer.copyFrom(mixerPart);
				if (savedFillMixer == null)
					savedFillMixer = new Mixer();
				savedFillMixer.copyFrom(mixerFill);
				for (int i = 0; i < arrangement.count(-1); i++) {
					TrackList t = arrangement.get(i);
					t.savedVolume = t.volume;
					t.savedInstrument = t.instrument;
					t.savedPan = t.pan;
					t.savedOctave = t.octave;
					t.savedSoundOn = t.soundOn;
					t.savedMode = t.mode;
					if (t.savedMixer == null)
						t.savedMixer = new Mixer();
					t.savedMixer.copyFrom(t.voices.mixer);
					for (int j = 0; j < t.savedEnvelopes.length; j++) {
						if (t.savedEnvelopes[j] == null)
							t.savedEnvelopes[j] = new Envelope(j);
						t.savedEnvelopes[j].copyFrom(t.voices.envelopes[j]);
					}
				}
			}
			for (int i = 0; i < arrangement.count(-1); i++)
				arrangement.get(i).start(0);
			if (arrangement.position >= arrangement.length)
				arrangement.position = 0;
			playMode = mode;
			arrangement.seek(arrangement.position);
		}
	}

	public final void setPartVolume(int index, boolean drums, int value) {
		for (TrackHeader p : arrangement.parts) {
			if (p.parentId == index) {
				for (TrackList t : arrangement.tracksOf(p.id)) {
					if (drums && instruments.get(t.instrument).type == 0)
						t.voices.mixer.volume = value;
					else if (!drums && instruments.get(t.instrument).type != 0)
						t.voices.mixer.volume = value;
				}
			}
		}
	}

	public final void setPartMute(int index, boolean drums, boolean mute) {
		for (TrackHeader p : arrangement.parts) {
			if (p.parentId == index) {
				for (TrackList t : arrangement.tracksOf(p.id)) {
					if (drums && instruments.get(t.instrument).type == 0
							|| drums == false && instruments.get(t.instrument).type != 0) {
						sendCommand(t, mute ? (short) 0x0D : (short) 0x0E);
					}
				}
			}
		}
	}

	public final void setPartFilter(int index, double[] filter) {
		for (int i = 0; i < filter.length; i++) {
			tunings.get(index).tuning.offsets[i] = filter[i];
		}
	}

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
		freeSamples();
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
				sampleBuffers[index].put(b);
				((Buffer) b).clear();
			}
		}
		if (version.compareTo("1.2.1") < 0) {
			VoiceMixer m0 = new VoiceMixer(this);
			m0.readLegacy(s, version);
			mixerMain.volume = m0.mixer.volume;
			mixerMain.pan = m0.mixer.pan;
			mixerMain.reverb = m0.mixer.reverb;
			mixerMain.transpose = m0.mixer.transpose;
			mixerMain.octave = m0.mixer.octave;
		} else {
			mixerMain.readData(s);
			mixerPart.readData(s);
			mixerFill.readData(s);
		}
		instruments.readData(s, loadAll);
		tunings.readData(s, loadAll);
		arrangement.readData(s, loadAll);
		loadingSong = false;
	}

	@Override
	public final void writeData(LittleEndianWriter s) throws IOException {
		loadingSong = true;
		super.writeData(s);
		s.writeString(author);
		s.writeString(album);
		s.writeString(genre);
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
		s.writeIntLE(s1);
		s.write(p, 0, s1);
		s.writeShortLE(songTempoScale);
		s.writeIntLE(songSwing);
		s.writeIntLE(tempo);
		s.writeIntLE(playCount);
		s.writeBoolean(looping);
		s.write(slotFlags, 0, slotFlags.length);
		if (sampleLengths != null) {
			s.writeIntLE(sampleLengths.length);
			int blocks = 0;
			for (int i = 0; i < sampleLengths.length; i++) {
				if (sampleLengths[i] > 0)
					blocks++;
			}
			s.writeIntLE(blocks);
			for (int i = 0; i < sampleLengths.length; i++) {
				if (sampleLengths[i] > 0) {
					s.writeIntLE(i);
					s.writeIntLE(sampleLengths[i]);
					ByteBuffer b = ByteBuffer.allocate(sampleLengths[i]);
					b.order(ByteOrder.LITTLE_ENDIAN);
					NMusic.copyToArray(sampleBuffers[i], b.array());
					s.write(b.array(), 0, sampleLengths[i]);
					((Buffer) b).clear();
				}
			}
		} else {
			s.writeIntLE(0);
			s.writeIntLE(0);
		}
		mixerMain.writeData(s);
		mixerPart.writeData(s);
		mixerFill.writeData(s);
		instruments.writeData(s);
		tunings.writeData(s);
		arrangement.writeData(s);
		loadingSong = false;
	}

	public final void sendCommand(TrackList t, short command) {
		arrangement.command(t, command, -1, -1, -1);
	}

	public final void sendCommand(TrackList t, short command, int p1) {
		arrangement.command(t, command, p1);
	}

	public final void sendCommand(TrackList t, short command, int p1, int p2, int p3) {
		arrangement.command(t, command, p1, p2, p3);
	}

	public final void setTrackEnabled(TrackList t, boolean enabled) {
		if (t != null) {
			t.enabled = enabled;
			if (t.enabled == false)
				sendCommand(t, (short) 3);
		}
	}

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
				chordMasks[i * 12 + root] = 0;
				for (int j = 0; j < 12; j++) {
					if (chordIntervals[i][j] != -1)
						chordMasks[i * 12 + root] = chordMasks[i * 12 + root]
							| 1 << (chordIntervals[i][j] + root) % 12;
				}
			}
		}
	}

	public final synchronized void startWriter(String path, int quality, int channelMode,
			int bitRate, int outSampleRate) {
		this.songWriterPath = path;
		songWriterMode = 2;
		try {
			songWriter = new AudioFileWriter(path, 2, sampleRate,
				channelsOut, bitsPerSampleOut, quality, channelMode, bitRate, outSampleRate);
		} catch (IOException e) {
			songWriter = null;
		}
	}

	public final void recordSong(String path, int fmt, int quality,
			int channelMode, int bitRate, int outSampleRate) {
		stopPlayback();
		try {
			AudioFileWriter writer = new AudioFileWriter(path,
				fmt, sampleRate, channelsOut, bitsPerSampleOut, quality,
				channelMode, bitRate, outSampleRate);
			play(3, true);
			while (true) {
				if (playMode == 0) {
					int notes = 0;
					for (TrackHeader p : arrangement.playingParts) {
						for (TrackList t : arrangement.tracksOf(p.id))
							notes += t.voices.count;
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
					arrangement.tick();
					renderBuffer();
					writer.write(outBuffer, frameCount);
				} catch (Exception e) {
				}
			}
		} catch (IOException e) {
		}
		startPlayback();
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

	public final void renderNote(String path, int mode, int octave, int[] samples) {
		frameCount = sampleRate / 100;
		long[] left = new long[frameCount];
		long[] right = new long[frameCount];
		VoiceMixer vm = new VoiceMixer(this);
		vm.group = 6;
		vm.frameCount = frameCount;
		vm.voiceOption = 1;
		vm.leftBuffer = left;
		vm.rightBuffer = right;
		vm.mode = mode;
		short[] buffer = new short[frameCount * 2];
		for (int i = 0; i < samples.length; i++) {
			if (samples[i] > 0) {
				vm.noteOn(i, octave * 12 + 0, 100, false, -1, samples[i], 0, 100, 0, 0, 1000, 1, 1, false, -1, 0);
				if (vm.notes[i].Stability > 5)
					vm.notes[i].Stability = 5;
			}
		}
		try {
			AudioFileWriter writer = new AudioFileWriter(path, sampleRate, channelsOut, bitsPerSampleOut);
			try {
				int pass = 0;
				while (vm.count != 0) {
					Arrays.fill(left, 0L);
					Arrays.fill(right, 0L);
					vm.render();
					for (int i = 0; i < frameCount; i++) {
						left[i] /= 200L;
						right[i] /= 200L;
						// soft clipping
						left[i] -= left[i] < 0L ? left[i] * left[i] / -128000L : left[i] * left[i] / 128000L;
						right[i] -= right[i] < 0L ? right[i] * right[i] / -128000L : right[i] * right[i] / 128000L;
						int out = i << 1;
						buffer[out] = (short) (int) left[i];
						buffer[out + 1] = (short) (int) right[i];
					}
					writer.write(buffer, frameCount);
					int next = pass + 1;
					if (pass < 4) {
						for (int i = 0; i < samples.length; i++) {
							if (samples[i] > 0)
								vm.release(i);
						}
					}
					pass = next;
				}
			} catch (Exception e) {
			}
			writer.close();
		} catch (IOException e) {
		}
	}

	public final void swapParts(String title1, String title2) {
		int a1 = indexOfPart(title1);
		int a2 = indexOfPart(title2);
		if (a1 >= 0 && a2 >= 0) {
			swapPartOrder(a1, a2);
		}
	}

	public final void sendCommand(short command, int p1, int p2) {
		arrangement.command(command, p1, p2);
	}

	public final void dispatchCommand(short command, int d1, int d2, int d3) {
		ArrangementTracks c = arrangement;
		if (command > 210) {
			c.command(c.get(0), command, d1, d2, d3);
		} else {
			switch (command) {
				case 1:
					if (d2 >= 0)
						c.owner.noteOnL[d2] = false;
					break;
				case 2:
				case 4:
					c.owner.noteOnL[d2] = true;
					break;
			}
			for (TrackList t : c.tracks) {
				if (command == 1 || t.enabled) {
					if ((command == 2 || command == 4) && (d2 < t.lowKey || d2 > t.highKey))
						continue;
					switch (t.type) {
						case 0:
							c.command(t, command, d1, d2, d3);
							break;
						case 1:
							c.command(t, command, d1, d2, d3);
							break;
						case 3:
							switch (command) {
								case 1:
									if (d2 >= 0)
										c.owner.noteOnR[d2] = false;
									break;
								case 2:
								case 4:
									c.owner.noteOnR[d2] = true;
									break;
							}
							int fn = c.detectChord();
							if ((command == 2 || command == 4) && fn != 0
									&& c.findChord(fn) >= 0) {
								c.setChord(fn);
							} else {
								if (c.owner.chordHold == false)
									c.setChord(0);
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

	public final void initSampleBank(final int[] samples, final int mode, String path) {
		storagePath = path;
		if (FileUtils.exists(storagePath) == false)
			FileUtils.makeDirs(storagePath);
		if (FileUtils.exists(storagePath) == false)
			storagePath = Environment.getExternalStorageDirectory().toString();
		for (int i = 3; i < 10; i++)
			soundPool.unload(toneSounds[i]);
		switch (audioMode) {
			case 2:
				for (int i = 3; i < 10; i++)
					toneSounds[i] = soundPool.load(context,
						(R.raw.c3 + (i - 3)), 1);
				break;
			case 3:
				new Thread() {
					@Override
					public void run() {
						for (int i = 3; i < 10; i++) {
							String sampleName = "tone" + i;
							String file = storagePath + File.separator + sampleName + ".wav";
							renderNote(file, mode, i, samples);
							toneSounds[i] = soundPool.load(file, 1);
							tempSamples.put(toneSounds[i], sampleName);
						}
					}
				}.start();
				break;
		}
	}

	public final boolean setSampleFile(int i, String path, byte notenum) {
		boolean result = false;
		try {
			if (instruments.get(0).layers[0].has(i) == false) {
				instruments.get(0).layers[0].samples[i] = new SampleData();
			}
			result = instruments.get(0).layers[0].samples[i].load(path, notenum);
		} catch (IOException e) {
		}
		return result;
	}

	public final boolean loadTrackInstrument(TrackList t, String path) {
		try {
			for (TrackList tr : arrangement.tracks) {
				if (tr != t && tr.instrument == t.instrument) {
					instruments.add(-1);
					t.instrument = instruments.count(-1) - 1;
					break;
				}
			}
			boolean result = instruments.get(t.instrument).load(path, false, true);
			t.setInstrument(t.instrument);
			return result;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public final synchronized boolean isPartInList(TrackHeader p) {
		if (arrangement.playerCount > 0) {
			SignalSet player = arrangement.channels[0];
			if (player.current == p || player.queue.size() > 0 && player.queue.get(player.queue.size() - 1) == p)
				return true;
		}
		return false;
	}

	@Override
	public final boolean load(String path, boolean updateLocation,
			boolean freshLoad) throws IOException {
		if (path == "")
			path = filePath;
		else
			filePath = path;
		boolean success = false;
		File f = new File(path);
		if (!f.exists())
			return success;
		stopPlayback();
		success = super.load(path, updateLocation, freshLoad);
		if (instruments.count(-1) == 0 || tunings.count(-1) == 0 || arrangement.count(-1) == 0)
			success = false;
		startPlayback();
		modified = false;
		return success;
	}

	public final void release() {
		stopPlayback();
		stopRecording();
		instruments.clear(false);
		tunings.clear(false);
		arrangement.clear(false);
		if (reverbHandle != 0)
			GVerb.close(reverbHandle);
		freeSamples();
		soundPool.release();
	}

	public final void playSample(int i) {
		soundPool.play(metronomeSounds[i], (float) volume / 200, (float) volume / 200, 1, 0,
			1);
	}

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
		arrangement.get(index).lowKey = noteStart;
		arrangement.get(index).highKey = noteEnd;
	}

	public final void saveTuning(int index, String name, String path) {
		try {
			String oldName = tunings.get(index).name;
			if (!name.isEmpty())
				tunings.get(index).name = name;
			tunings.get(index).store(path);
			tunings.get(index).name = oldName;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void removeInstrument(int index, boolean releaseSamples) {
		for (int i = 0; i < arrangement.count(-1); i++) {
			if (arrangement.get(i).instrument > index)
				arrangement.get(i).instrument--;
		}
		instruments.remove(index);
		if (releaseSamples)
			releaseUnusedSamples();
	}

	@Override
	public final void store(String path) throws IOException {
		if (path == "")
			path = filePath;
		else
			filePath = path;
		super.store(path);
		modified = false;
	}

	public final void applyLoop(boolean syncPositions) {
		if (syncPositions) {
			frameCount = sampleRate / 100;
			mixerMain.sampleRate = sampleRate;
			mixerMain.update();
			mixerPart.sampleRate = sampleRate;
			mixerPart.update();
			mixerFill.sampleRate = sampleRate;
			mixerFill.update();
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
		for (int ch = 0; ch < arrangement.count(-1); ch = ch + 1) {
			arrangement.get(ch).voices.frameCount = frameCount;
			arrangement.get(ch).voices.mixer.sampleRate = sampleRate;
			switch (arrangement.get(ch).voices.group) {
				case 0:
					arrangement.get(ch).voices.voiceOption = mainVoiceOption;
					arrangement.get(ch).voices.leftBuffer = mainLeft;
					arrangement.get(ch).voices.rightBuffer = mainRight;
					break;
				case 1:
					arrangement.get(ch).voices.voiceOption = fillVoiceOption;
					arrangement.get(ch).voices.leftBuffer = fillLeft;
					arrangement.get(ch).voices.rightBuffer = fillRight;
					break;
				case 2:
					arrangement.get(ch).voices.voiceOption = partVoiceOption;
					arrangement.get(ch).voices.leftBuffer = partLeft;
					arrangement.get(ch).voices.rightBuffer = partRight;
					break;
			}
			arrangement.get(ch).voices.mixer.update();
		}
		if (syncPositions) {
			clock = 0L;
			arrangement.time = 0L;
			arrangement.lastTime = 0L;
			arrangement.position = 0;
			arrangement.tickTime = 0L;
			arrangement.lastTickTime = 0L;
			arrangement.tick = 0;
			arrangement.elapsed = 0L;
			arrangement.beat = 0;
			arrangement.bar = 0;
		}
	}

	public final boolean loadTuning(int index, String path) {
		boolean result = false;
		try {
			result = tunings.get(index).load(path, false, false);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	public final boolean loadTrackFile(TrackList t, String path) {
		try {
			ArrayList<TrackList> l = arrangement.tracks;
			for (TrackList tr : l) {
				if (tr == t)
					continue;
				if (tr.instrument == t.instrument) {
					instruments.add(-1);
					t.instrument = instruments.count(-1) - 1;
					break;
				}
			}
			return instruments.get(t.instrument).importSound(path);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public final boolean save(String path, boolean newLocation, boolean createDir)
		throws IOException {
		if (path == "")
			path = filePath;
		else
			filePath = path;
		stopPlayback();
		boolean success = super.save(path, newLocation, createDir);
		startPlayback();
		modified = false;
		return success;
	}

	public final int getModeState(int mode) {
		int a = 1, b = 1;
		for (TrackList t : arrangement.tracks) {
			if (t.enabled == false || t.type != 1)
				continue;
			if (t.voices.mode == mode)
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

	public final int getPartVolume(int parentId, boolean drums) {
		for (TrackHeader p : arrangement.parts) {
			if (p.parentId == parentId) {
				for (TrackList t : arrangement.tracksOf(p.id)) {
					if (drums && instruments.get(t.instrument).type == 0)
						return t.voices.mixer.volume;
					if (!drums && instruments.get(t.instrument).type != 0)
						return t.voices.mixer.volume;
				}
			}
		}
		return 0;
	}

	public final String getCurrentChordName() {
		try {
			if (arrangement.chord >= 0) {
				String n = noteNames[0][arrangement.chord % 12];
				n += " " + chordNames[arrangement.chord / 12];
				return n;
			}
		} catch (Exception e) {
		}
		return "";
	}

	public final void setSampleVolume(int i, int value) {
		if (instruments.get(0).layers[0].has(i)) {
			instruments.get(0).layers[0].samples[i].volume = value;
		}
	}

	public final void setInstrumentName(int index, String name) {
		instruments.get(index).name = name;
	}

	public final void exportRhythm(int partId, String title, String path) {
		try {
			String oldTitle = arrangement.findPart(partId).title;
			if (!title.isEmpty())
				arrangement.findPart(partId).title = title;
			ArrangementTracks c = arrangement;
			LittleEndianWriter out = new LittleEndianWriter(new BufferedOutputStream(new FileOutputStream(path),
					32768));
			try {
				out.write(Arrays.copyOf("Music Studio Rhythm".getBytes(), 32), 0, 32);
				int[] ids = new int[256];
				int partCount = 0;
				for (TrackHeader p : c.parts) {
					if (p.id != partId && p.parentId != partId)
						continue;
					ids[partCount] = p.id;
					partCount++;
				}
				int trackCount = 0;
				for (int i = 0; i < c.count(-1); i++) {
					for (int j = 0; j < partCount; j++) {
						if (c.get(i).partId == ids[j]) {
							trackCount++;
							break;
						}
					}
				}
				out.writeIntLE(partCount);
				int rootId = AndroidUtils.randomInt(Integer.MAX_VALUE, true);
				for (TrackHeader p : c.parts) {
					p.exportId = AndroidUtils.randomInt(Integer.MAX_VALUE, true);
					if (p.id == partId) {
						p.writeData(out, rootId, -1);
						continue;
					}
					if (p.parentId == partId)
						p.writeData(out, p.exportId, rootId);
				}
				out.writeIntLE(trackCount);
				for (int i = 0; i < c.count(-1); i++) {
					for (int j = 0; j < partCount; j++) {
						if (c.get(i).partId != ids[j])
							continue;
						if (c.owner.instruments.get(c.get(i).instrument).type != 2 && c.owner.instruments.get(c.get(i).instrument).source != 1) {
							int oldPartId = c.get(i).partId;
							c.get(i).partId = c.findPart(oldPartId).exportId;
							c.get(i).writeData(out);
							c.get(i).partId = oldPartId;
						} else {
							// the high bits mark a track whose instrument is embedded right after it
							c.get(i).instrument = c.get(i).instrument | 0xf0000000;
							int oldPartId = c.get(i).partId;
							c.get(i).partId = c.findPart(oldPartId).exportId;
							c.get(i).writeData(out);
							c.get(i).partId = oldPartId;
							c.get(i).instrument = c.get(i).instrument & 0xfffffff;
							c.owner.instruments.get(c.get(i).instrument).writeData(out);
						}
						break;
					}
				}
			} finally {
				out.close();
			}
			arrangement.findPart(partId).title = oldTitle;
		} catch (IOException e) {
		}
	}

	public final void exportSong(String path) {
		recordSong(path, 1, 7, 2, 128000, 44100);
	}

	public final void allNotesOff(boolean enabledOnly) {
		for (int i = 0; i < arrangement.count(-1); i = i + 1) {
			if (!enabledOnly || arrangement.get(i).enabled)
				arrangement.get(i).voices.allNotesOff(false);
		}
		Arrays.fill(noteOnL, false);
		Arrays.fill(noteOnR, false);
	}

	@TargetApi(23)
	public final void startPlayback() {
		if (!running) {
			arrangement.playingParts.clear();
			int bufferSize = AudioTrack.getMinBufferSize(sampleRate, 12, 2) * (bufferSizeOut / 2);
			if (bufferSize <= 0)
				bufferSize = 4;
			lowLatency = false;
			if (Build.VERSION.SDK_INT >= 9 && audioMode == 1) {
				String rate = "";
				String frames;
				if (Build.VERSION.SDK_INT >= 17) {
					frames = "";
					try {
						AudioManager am = (AudioManager) context.getSystemService("audio");
						rate = am.getProperty("android.media.property.OUTPUT_SAMPLE_RATE");
						frames = am.getProperty("android.media.property.OUTPUT_FRAMES_PER_BUFFER");
					} catch (Exception e) {
					}
					lowLatency = !rate.isEmpty() && !frames.isEmpty();
				} else {
					frames = "";
					rate = "";
				}
				sampleRate = AndroidUtils.parseInt(rate, sampleRate);
				bufferSize = AndroidUtils.parseInt(frames, bufferSize / 4) * 4;
			}
			applyLoop(true);
			running = true;
			playThread = new Thread() {
				@Override
				public void run() {
					while (running) {
						if (audioOut == null) {
							try {
								TimeUnit.MILLISECONDS.sleep(10L);
							} catch (InterruptedException e) {
							}
							continue;
						}
						clock += 10L;
						arrangement.tick();
						renderBuffer();
						synchronized (RhythmPlayer.this) {
							if (songWriter != null) {
								try {
									songWriter.write(outBuffer, frameCount);
								} catch (IOException e) {
								}
							}
						}
						audioOut.write(outBuffer, 0, outBuffer.length);
					}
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
			if (lowLatency && NMusic.startOutput(sampleRate, frames, buffers)) {
				outputInfo = String.valueOf(sampleRate) + " Hz, " + (bufferSize / 4) + "x"
						+ (buffers * (frames / (bufferSize / 4)));
				audioOut = null;
			} else {
				outputInfo = "OFF";
				if (Build.VERSION.SDK_INT >= 26) {
					audioOut = new AudioTrack.Builder()
							.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
									.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
							.setAudioFormat(new AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT)
									.setSampleRate(sampleRate).setChannelMask(AudioFormat.CHANNEL_OUT_STEREO).build())
							.setBufferSizeInBytes(bufferSize).build();
				} else {
					audioOut = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_STEREO,
							AudioFormat.ENCODING_PCM_16BIT, bufferSize, 1);
				}
				audioOut.play();
			}
			playThread.start();
		}
	}

	public final void setSampleLength(int i, int value) {
		if (instruments.get(0).layers[0].has(i)) {
			instruments.get(0).layers[0].samples[i].length = value;
		}
	}

	public final void setSampleName(int i, String name) {
		if (instruments.get(0).layers[0].has(i)) {
			instruments.get(0).layers[0].samples[i].name = name;
		}
	}

	public final boolean hasRhythmTrack(int mode) {
		for (TrackList t : arrangement.tracks) {
			if (t.enabled && t.type == 1)
				if (mode < instruments.get(t.instrument).modeCount)
					return true;
		}
		return false;
	}

	public final boolean getPartSoundOn(int parentId, boolean drums) {
		for (TrackHeader p : arrangement.parts) {
			if (p.parentId == parentId) {
				for (TrackList t : arrangement.tracksOf(p.id)) {
					if (drums && instruments.get(t.instrument).type == 0)
						return t.soundOn;
					if (!drums && instruments.get(t.instrument).type != 0)
						return t.soundOn;
				}
			}
		}
		return true;
	}

	public final boolean loadNewTuning(String path) {
		boolean result = false;
		try {
			result = tunings.add(-1).load(path, false, false);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	public final boolean[] getPressedKeys(boolean includeChords) {
		ArrangementTracks c = arrangement;
		if (c.keyStates == null)
			c.keyStates = new boolean[128];
		else
			Arrays.fill(c.keyStates, false);
		for (TrackList t : c.tracks) {
			if (t.type != 1 && t.type != 0 && (!includeChords || t.type != 3))
				continue;
			for (int i = 0; i < t.voices.count; i++) {
				if (!t.voices.notes[i].Close) {
					c.keyIndex = t.voices.notes[i].Key - t.voices.mixer.transpose - t.voices.mixer.octave * 12
							- c.owner.mixerMain.transpose - c.owner.mixerMain.octave * 12;
					if (c.keyIndex >= 0 && c.keyIndex <= 127)
						c.keyStates[c.keyIndex] = true;
				}
			}
		}
		return c.keyStates;
	}

	public final String getModeName(int index) {
		String result = "";
		if (index == 0)
			result = "Default mode";
		else {
			for (TrackList t : arrangement.tracks) {
				if (t.enabled && t.type == 1) {
					Instrument inst = instruments.get(t.instrument);
					if (index < inst.modeCount) {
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

	public final void applyVolume() {
		leftVolume = mixerPart.volume * Math.min(100, 100 - mixerPart.pan) / 100;
		rightVolume = mixerPart.volume * Math.min(100, 100 + mixerPart.pan) / 100;
		if (monitorOut != null) {
			try {
				monitorOut.setStereoVolume((float) leftVolume / 100,
					(float) rightVolume / 100);
			} catch (Exception e) {
			}
		}
	}

	public final void setSampleTuning(int i, int value) {
		if (instruments.get(0).layers[0].has(i)) {
			instruments.get(0).layers[0].samples[i].tuning = value;
		}
	}

	public final void setSampleData(int i, String path) {
		try {
			if (instruments.get(0).layers[0].has(i)) {
				SampleData s = instruments.get(0).layers[0].samples[i];
				AudioFileWriter fw =
					new AudioFileWriter(path, s.wave.sampleRate, s.wave.channels, s.wave.bits);
				try {
					if (s.wave.data == null) {
						ByteBuffer b = ByteBuffer.allocate(s.wave.byteSize());
						b.order(ByteOrder.LITTLE_ENDIAN);
						NMusic.copyToArray(s.wave.nativeData, b.array());
						short[] buf = new short[s.wave.byteSize() / 2];
						b.asShortBuffer().get(buf);
						fw.write(buf, s.wave.frames);
						((Buffer) b).clear();
					} else
						fw.write(s.wave.data, s.wave.frames);
				} finally {
					fw.close();
				}
			}
		} catch (IOException e) {
		}
	}

	public final boolean saveSampleFile(String path) {
		try {
			return instruments.add(-1).load(path, false, true);
		} catch (IOException e) {
			return false;
		}
	}

	public final int addMode(int index) {
		for (TrackList t : arrangement.tracks) {
			if (!t.enabled || t.type != 1)
				continue;
			Instrument inst = instruments.get(t.instrument);
			if (index >= inst.modeCount) {
				if (inst.modeCount == 0) {
					inst.modes[0].assign(t.voices.mixer, t.voices.envelopes);
					inst.modeCount += 2;
				} else {
					inst.modeCount++;
				}
				index = inst.modeCount - 1;
				inst.modes[index].name = "Mode ".concat(String.valueOf(index));
			}
			return index;
		}
		return 0;
	}

	public final TrackList findTrack(int partId, String name) {
		ArrayList<TrackList> list = arrangement.tracksOf(partId);
		if (list != null) {
			for (TrackList t : list) {
				if (t.name.equals(name))
					return t;
			}
			return null;
		}
		return null;
	}

	public final void stopPlayback() {
		if (running) {
			stopSong();
			resetState();
			running = false;
			if (audioOut == null)
				NMusic.stopOutput();
			arrangement.playingParts.clear();
			int wait = 0;
			while (audioOut != null && wait < 2000) {
				wait++;
				try {
					TimeUnit.MILLISECONDS.sleep(1L);
				} catch (InterruptedException e) {
				}
			}
			for (int i = 0; i < tempSamples.size(); i++) {
				FileUtils.delete(storagePath + File.separator + tempSamples.valueAt(i) + ".wav");
			}
			tempSamples.clear();
		}
	}

	public final void swapPartOrder(int first, int second) {
		int order = arrangement.partOrder.get(second).intValue();
		TrackHeader p = arrangement.parts.get(second);
		arrangement.partOrder.set(second, arrangement.partOrder.get(first));
		arrangement.parts.set(second, arrangement.parts.get(first));
		arrangement.partOrder.set(first, order);
		arrangement.parts.set(first, p);
	}

	public final boolean importInstrumentSound(String path) {
		boolean result = false;
		try {
			result = instruments.add(-1).importSound(path);
		} catch (IOException e) {
		}
		return result;
	}

	@Override
	protected final void finalize() {
		super.finalize();
		AndroidUtils.stopFinalizerWatchdog();
	}

	public final Mixer getMixer(int styleIndex) {
		for (TrackList t : arrangement.tracks) {
			if (t.enabled && t.type == 1) {
				Instrument inst = instruments.get(t.instrument);
				if (styleIndex < inst.modeCount)
					return inst.modes[styleIndex].mixer;
			}
		}
		return null;
	}

	public final TrackHeader getPart(int index, int parentId) {
		return arrangement.partAt(index, parentId);
	}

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
		TrackHeader h = arrangement.findPart(index);
		if (h != null) {
			h.title = title;
		}
	}

	public final boolean saveSampleBank(String path) {
		try {
			return instruments.get(0).save(path, true, true);
		} catch (IOException e) {
			return false;
		}
	}

	public final int getFadeState() {
		return fadeStep == 0L ? 0 : fadeStep < 0L ? 1 : 2;
	}

	public final int importPart(String path) {
		try {
			return arrangement.importPart(path);
		} catch (IOException e) {
			return -1;
		}
	}

	public final boolean hasPartNamed(int parentId, String title) {
		while (true) {
			for (TrackHeader p : arrangement.parts) {
				if (p.parentId != parentId)
					continue;
				if (p.title.equals(title))
					return true;
				for (TrackList t : arrangement.tracksOf(p.id)) {
					if (t.name.equals(title))
						return true;
				}
			}
			if (parentId == 0)
				return false;
			title = "Default ".concat(String.valueOf(title));
			parentId = 0;
		}
	}

	public final Envelope[] getEnvelopes(int styleIndex) {
		for (TrackList t : arrangement.tracks) {
			if (t.enabled && t.type == 1) {
				Instrument inst = instruments.get(t.instrument);
				if (styleIndex < inst.modeCount)
					return inst.modes[styleIndex].envelopes;
			}
		}
		return null;
	}

	public final int getPartVolume(int parentId, String title) {
		while (true) {
			for (TrackHeader p : arrangement.parts) {
				if (p.parentId != parentId)
					continue;
				if (p.title.equals(title)) {
					Iterator<TrackList> it = arrangement.tracksOf(p.id).iterator();
					if (!it.hasNext())
						continue;
					return it.next().voices.mixer.volume;
				}
				for (TrackList t : arrangement.tracksOf(p.id)) {
					if (t.name.equals(title))
						return t.voices.mixer.volume;
				}
			}
			if (parentId == 0)
				return -1;
			parentId = 0;
			title = "Default ".concat(String.valueOf(title));
		}
	}

	public final int addRhythm(String title) {
		ArrangementTracks c = arrangement;
		int id = AndroidUtils.randomInt(Integer.MAX_VALUE, true);
		c.addPart(id, -1, title, (byte) 0, (byte) 0,
			false, false, 0, 0, 0, 0, (byte) 0);
		c.addPart(AndroidUtils.randomInt(Integer.MAX_VALUE, true), id, "Variation 1", (byte) 0x20, (byte) 1, true, true, 0, 0,
			0, 0x73, (byte) 0x03);
		c.owner.applyLoop(false);
		return id;
	}

	public final void removeUnusedInstruments(int type) {
		int index = 1;
		while (index < instruments.count(-1)) {
			int i = 0;
			boolean used;
			while (true) {
				if (i >= arrangement.count(-1)) {
					used = false;
					break;
				}
				if (arrangement.get(i).instrument == index) {
					used = true;
					break;
				}
				i++;
			}
			if (!used && (type == -1 || instruments.get(index).type == type))
				removeInstrument(index, false);
			else
				index++;
		}
		releaseUnusedSamples();
	}

	public final boolean hasModePattern() {
		for (TrackList t : arrangement.tracks) {
			if (t.enabled && t.type == 1)
				if (t.voices.mode >= 0
						&& instruments.get(t.instrument).modeCount > t.voices.mode
						&& instruments.get(t.instrument).modes[t.voices.mode].patternId >= 0)
					return true;
		}
		return false;
	}

	public final void toggleMode() {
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
		for (int i = 0; i < arrangement.count(-1); i++) {
			arrangement.get(i).voices.allNotesOff(true);
		}
	}

	public final boolean getPartSoundOn(int parentId, String title) {
		while (true) {
			for (TrackHeader p : arrangement.parts) {
				if (p.parentId != parentId)
					continue;
				if (p.title.equals(title)) {
					Iterator<TrackList> it = arrangement.tracksOf(p.id).iterator();
					if (!it.hasNext())
						continue;
					return it.next().soundOn;
				}
				for (TrackList t : arrangement.tracksOf(p.id)) {
					if (t.name.equals(title))
						return t.soundOn;
				}
			}
			if (parentId == 0)
				return true;
			parentId = 0;
			title = "Default ".concat(String.valueOf(title));
		}
	}

	public final double[] getFilter(int index) {
		double[] filter = new double[24];
		for (int i = 0; i < 24; i++) {
			filter[i] = tunings.get(index).tuning.offsets[i];
		}
		return filter;
	}

	public final String getTuningName(int index) {
		return tunings.get(index).name;
	}

	public final void stopSong() {
		if ((playMode == 4 || playMode == 2) && arrangement.position > 3000)
			playCount++;
		if (playMode != 0) {
			playMode = 0;
			tempo = savedTempo;
			looping = savedLoop;
			if (savedMixer != null)
				mixerMain.copyFrom(savedMixer);
			if (savedPartMixer != null)
				mixerPart.copyFrom(savedPartMixer);
			if (savedFillMixer != null)
				mixerFill.copyFrom(savedFillMixer);
			for (int i = 0; i < arrangement.count(-1); i++) {
				TrackList t = arrangement.get(i);
				t.volume = t.savedVolume;
				t.instrument = t.savedInstrument;
				t.pan = t.savedPan;
				t.octave = t.savedOctave;
				t.soundOn = t.savedSoundOn;
				t.mode = t.savedMode;
				if (t.savedMixer != null)
					t.voices.mixer.copyFrom(t.savedMixer);
				for (int j = 0; j < t.savedEnvelopes.length; j++) {
					if (t.savedEnvelopes[j] != null)
						t.voices.envelopes[j].copyFrom(t.savedEnvelopes[j]);
				}
			}
		}
		playMode = 0;
		arrangement.length = arrangement.lengthOf(0);
		for (int i = 0; i < arrangement.count(-1); i++)
			arrangement.get(i).stop();
	}

	public final void newSong() {
		for (TrackList t : arrangement.tracks)
			t.clear();
		arrangement.rewind();
		arrangement.length = 0;
		modified = false;
	}

	public final boolean removeTuning(int id) {
		return tunings.remove(id);
	}

	public final int getPosition() {
		return arrangement.position;
	}

	public final void stopPlayer(int player) {
		ArrangementTracks c = arrangement;
		if (player < 0) {
			for (int i = 0; i < c.players.length; i++)
				c.command((short) 201, -2, i);
			return;
		}
		c.command((short) 201, -2, player);
	}

	public final int getLength() {
		return arrangement.length;
	}

	public final void setChord(int chord) {
		arrangement.setChord(chord);
	}

	public final String getInstrumentName(int index) {
		return instruments.get(index).name;
	}

	public final void rewind() {
		arrangement.rewind();
	}

	public final void endRecording() {
		ArrangementTracks c = arrangement;
		c.setLength(c.lengthOf(0));
		for (TrackList t : c.tracksOf(0))
			t.recordedCount = t.events.size();
	}

	public final boolean hasSample(int i) {
		return instruments.get(0).layers[0].has(i);
	}

	public final String getSampleName(int i) {
		return instruments.get(0).layers[0].has(i) ? instruments.get(0).layers[0].samples[i].name : "";
	}

	public final void seekForward() {
		int s = arrangement.lengthOf(0) / 20;
		if (s <= 0)
			s = 1;
		if (arrangement.position >= arrangement.lengthOf(0) - s) {
			endRecording();
		} else
			seekTo(s + arrangement.position);
	}

	public final int getSampleVolume(int i) {
		return instruments.get(0).layers[0].has(i) ? instruments.get(0).layers[0].samples[i].volume : 0;
	}

	public final void seekBack() {
		int s = 2;
		int step = arrangement.lengthOf(0) / 20;
		if (step >= 2)
			s = step;
		if (arrangement.position <= s)
			arrangement.rewind();
		else
			seekTo(arrangement.position - s);
	}

	public final int getSampleLength(int i) {
		return instruments.get(0).layers[0].has(i) ? instruments.get(0).layers[0].samples[i].length : 0;
	}

	public final boolean isRecordingEmpty() {
		for (TrackList t : arrangement.tracksOf(0)) {
			if (t.events.size() != 0)
				return false;
		}
		return true;
	}

	public final byte getSampleNote(int i) {
		return instruments.get(0).layers[0].has(i) ? instruments.get(0).layers[0].samples[i].note : 0;
	}

	public final void trimStart() {
		ArrangementTracks c = arrangement;
		ArrayList<TrackList> list = c.tracksOf(0);
		int first = Integer.MAX_VALUE;
		for (TrackList t : list) {
			if (t.events.size() > 0) {
				t.sortEvents();
				if (first > t.events.get(0).time)
					first = t.events.get(0).time;
			}
		}
		int offset = first / 1000 * 1000;
		for (TrackList t : list) {
			for (TrackEvent e : t.events)
				e.time -= offset;
		}
		c.length = c.lengthOf(0) - offset;
	}

	public final int getSampleTuning(int i) {
		return instruments.get(0).layers[0].has(i) ? instruments.get(0).layers[0].samples[i].tuning : 0;
	}

	public final void newFile() {
		filePath = "";
		newSong();
	}

	public final int getInstrumentType(int index) {
		return instruments.get(index).type;
	}

	public final void renderBuffer() {
		Arrays.fill(mainLeft, 0L);
		Arrays.fill(mainRight, 0L);
		Arrays.fill(partLeft, 0L);
		Arrays.fill(partRight, 0L);
		Arrays.fill(fillLeft, 0L);
		Arrays.fill(fillRight, 0L);
		hasSoloPart = false;
		for (TrackHeader p : arrangement.playingParts) {
			for (TrackList t : arrangement.tracksOf(p.id)) {
				if (t.voices.count <= 0 && t.voices.mixer.tailLength() <= 0)
					continue;
				if (t.voices.group == 2 && t.voices.count > 0)
					hasSoloPart = mixerPart.effects.size() != 0;
				t.voices.render();
			}
		}
		gain = mixerMain.volume;
		gainScale = 20000L;
		if (fadeStep != 0L)
			gainScale *= 1000000000L;
		sampleIndex = 0;
		while (sampleIndex < frameCount) {
			if (mixerMain.effects.size() != 0)
				mixerMain.process(mainLeft, mainRight, sampleIndex);
			if (hasSoloPart)
				mixerPart.process(partLeft, partRight, sampleIndex);
			if (mixerFill.effects.size() != 0)
				mixerFill.process(fillLeft, fillRight, sampleIndex);
			if (fadeStep != 0L) {
				if (fadeStep < 0L || fadeCount <= 0) {
					masterTimeLimit += fadeStep;
					if (masterTimeLimit < 0L)
						masterTimeLimit = 0L;
					if (masterTimeLimit > 1000000000L)
						masterTimeLimit = 1000000000L;
				}
				gain = masterTimeLimit * mixerMain.volume;
			}
			leftSample = (mainLeft[sampleIndex] + partLeft[sampleIndex] + fillLeft[sampleIndex]) * gain / gainScale;
			rightSample = (mainRight[sampleIndex] + partRight[sampleIndex] + fillRight[sampleIndex]) * gain / gainScale;
			if (reverbAmount != 0) {
				reverbSample = GVerb.processLeft(reverbHandle, leftSample + rightSample) / reverbAmount;
				leftSample += reverbSample;
				rightSample += reverbSample;
			}
			// soft clipping
			leftSample -= leftSample < 0L ? leftSample * leftSample / -128000L : leftSample * leftSample / 128000L;
			rightSample -= rightSample < 0L ? rightSample * rightSample / -128000L : rightSample * rightSample / 128000L;
			outIndex = sampleIndex << 1;
			outBuffer[outIndex] = (short) (int) leftSample;
			outBuffer[outIndex + 1] = (short) (int) rightSample;
			sampleIndex++;
		}
		if (fadeStep != 0L) {
			if (fadeStep < 0L) {
				if (masterTimeLimit == 0L) {
					if (fadeCount > 0) {
						fadeCount -= 10;
					} else {
						resetState();
						stopSong();
						fadeStep = 0L;
						masterTimeLimit = 1000000000L;
					}
				}
			} else {
				fadeCount -= 10;
				if (masterTimeLimit == 1000000000L)
					fadeStep = 0L;
			}
		}
	}

	public final int getInstrumentBase(int insIndex) {
		Instrument inst = instruments.get(insIndex);
		return inst.baseKey;
	}

	public final boolean isWriting() {
		return songWriter != null;
	}

	public final int getTrackCount(int type) {
		return arrangement.count(type);
	}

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
		for (TrackList t : arrangement.tracksOf(0)) {
			if (t.type == type)
				n++;
		}
		return n;
	}

	public final Mixer getActiveMixer() {
		for (TrackList t : arrangement.tracks) {
			if (t.enabled)
				return t.voices.mixer;
		}
		return arrangement.get(0).voices.mixer;
	}

	public final byte getActiveInstrumentBase() {
		for (TrackList t : arrangement.tracks) {
			if (t.enabled && instruments.get(t.instrument).baseKey != 0)
				return instruments.get(t.instrument).baseKey;
		}
		return 0;
	}

	public final TrackList getTrack(int index) {
		return arrangement.get(index);
	}
}

package com.garberex.android.music3;

import android.app.Activity;

import com.garberex.android.audio3.EffectChain;
import com.garberex.android.audio3.WavReader;
import com.garberex.android.files.LittleEndianReader;
import com.garberex.android.files.LittleEndianWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public final class TrackList extends MusicItem {
	public int counter;
	public boolean looping, paused, repeat;
	public int loopStart, endTick;
	public int instrument, trackIndex, velocity;
	public int pedal, chorus, pedalDefault;
	public byte mode, subMode;
	short patternIndex;
	byte octave;
	boolean[] slotUsed = new boolean[13];
	Channel2[] slots = new Channel2[13];
	ArrayList<ToneParams> events = new ArrayList<ToneParams>();
	int gain, pan, tempoFactor;
	VoiceMixer player;

	VibratoParams[] effects = new VibratoParams[8];
	int loopCount, loopLimit;
	int sampleRate;
	int noteKey;               // note of the current event after transposition
	EffectChain audioOutput;
	boolean recording;
	boolean playing;
	boolean hasMore;

	int[] scratch = null;
	int startTick;
	boolean needsSort;
	int nextIndex;
	ToneParams currentEvent;
	byte bankIndex;

	public TrackList(Activity c, Synth p, int s) {
		super(c, p, s);
		player = new VoiceMixer(p);
	}

	/**
	 * Executes a single event or command.
	 */
	private synchronized void handleCommand(int opcode, int index, int value, int param, int tick, int length, int tag, SampleData sample) {
		switch(opcode) {
		// note event
		case 1: player.noteOff(index); break;
		case 2:
		case 4: player.noteOn(index, value, param, opcode == 4, length, trackIndex, instrument, gain, pan,
				player.patch.level, tempoFactor, pedalDefault, pedal, true, -1, tag); break;
		case 3: player.stopAll(false); break;
		// pedal
		case 11: pedal = 0;
			if(pedalDefault == -1) {
				for(int i = 0; i < player.voiceCount; i++) {
					player.channels[i].Pedal = 0;
				}
			}
			break;
		case 12: pedal = 1; break;
		// pause
		case 13: paused = true; player.stopAll(false); break;
		case 14: paused = false; break;
		// tone edit event
		case 41: player.patch.filterCutoff = value; break;
		case 42: player.patch.filterResonance = value; break;
		case 43: player.patch.level = value; break;
		// track edit event
		case 51: gain = value; player.setControl(param, index, gain, pan, tempoFactor, index == 0); break;
		case 52: pan = value; player.setControl(param, index, gain, pan, tempoFactor, index == 0); break;
		case 53: tempoFactor = value; player.setControl(param, index, gain, pan, tempoFactor, index == 0); break;
		case 54: tempoFactor += value;
			player.setControl(param, index, gain, pan, tempoFactor, index == 0); break;
		// song event
		case 61: if(index != 0) player.setProgram(trackIndex, value); else player.selectedSlot = value; break;
		case 62:
			if(value > 0 && value < project.tracks.count(-1)) {
				trackIndex = value;
				if(index != 0) player.setProgram(trackIndex, 0);
			}
			break;
		case 63: if(value > 0 && value < project.instruments.count(-1)) instrument = value; break;
		case 64:
			if(isSlotIndex(value) && slotUsed[value]) {
				player.patch.apply(slots[value].filter, project.paramValues[13], project.paramValues[14], project.paramValues[15], project.paramValues[16], project.paramValues[17], project.paramValues[18]);
				if(project.paramValues[19])
					for(int i = 0; i < player.operators.length; i++)
						player.operators[i].apply(slots[value].operators[i]);
			}
			break;
		// audio event
		case 101: {
			int x = project.mixerPart.volume * Math.min(100, (100 - project.mixerPart.balance)) / 100;
			int y = project.mixerPart.volume * Math.min(100, (project.mixerPart.balance + 100)) / 100;
			player.startSample(index, opcode, value, 0,
					(project.mixerPart.level + 2048) * sample.data.sampleRate / project.sampleRate, // rate
					1000,
					length, x, y, // length, left, right
					100, false, false, 0,
					0,
					sample, true, -1);
			Channel channel = player.channels[player.voiceCount - 1];
			channel.Position = (int)((long)(project.song.length - tick)
					* sample.data.sampleRate / 1000L) * 2048L;
			break;
		}
		// song arrangement event
		case 201: {
			player.stopAll(true);
			if(!isSignalIndex(param)) {
				break;
			}
			if(project.song.getHeader(value) == null) { // clear whole signal
				SignalSet cleared = project.song.signals[param];
				cleared.items.clear();
				if(cleared.first != null) {
					for(TrackList t : project.song.getTracks(cleared.first.startTick)) {
						t.player.stopAll(false);
					}
					cleared.first = null;
				}
				break;
			}
			Song song = project.song;
			TrackHeader header = project.song.getHeader(value);
			int size = song.signals[param].items.size();
			TrackHeader last;
			if(size == 0) {
				last = song.signals[param].first;
			} else {
				last = song.signals[param].items.get(size - 1);
			}
			if(last == null || last != header || !last.continuous) {
				song.signals[param].items.add(header);
			}
			if(header != null) {
				header.modified = false;
			}
			if(song.signalCount < param + 1) {
				song.signalCount = param + 1;
			}
			break;
		}
		case 202:
			// set all signals
			for(int i = 0; i < project.song.signals.length; i++)
				project.song.assign(i, value);
			if(trackIndex != 0 && project.song.getCount() == 0) {
				player.stopAll(true);
				if(!paused) for(int n = 0; n <= 11; n++) {
					if(((1 << n) & value) != 0 && !player.isNoteActive(value, true)) {
						player.noteOn(n, n + 36, 100, false, -1, trackIndex, instrument, gain, pan, player.patch.level,
								1000, pedalDefault, pedal, true, -1, 0);
					}
				}
			}
			break;
		case 203: {
			player.stopAll(true);
			Song song = project.song;
			TrackHeader header = project.song.getHeader(value);
			if(!isSignalIndex(param)) {
				break;
			}
			if(song.signals[param].second == null) {
				song.signals[param].second = header;
				if(header != null)
					header.modified = false;
			}
			break;
		}
		case 204: {
			TrackHeader h = project.song.getHeader(value);
			if(h != null && (h.repeat || project.song.countModules(value) > 10)) {
				h.modified = true;
			}
			break;
		}
		case 205: project.song.signals[0].items.add(project.song.firstHeader); break;
		case 206: project.song.signals[0].items.add(project.song.lastHeader); break;
		case 211: {
			int songLength = project.song.getCount();
			if(songLength == 0) for(int i = 0; i < project.song.count(-1); i++) {
				songLength = project.song.get(i).player.voiceCount + songLength;
			}
			if(songLength == 0) { // fade in
				project.fadeStep = 1000000000L / (project.bufferFrames * value / 10);
				project.endFrame = 0L;
			} else { // fade out
				project.fadeStep = -(1000000000L / (project.bufferFrames * value / 10));
				project.endFrame = 1000000000L;
			}
			project.fadeCount = param;
			break;
		}
		case 212:
			project.fadeStep = 0L;
			project.endFrame = 1000000000L;
			project.fadeCount = 0;
			break;
		case 221: project.looping = value > 0; break;
		case 222: project.tempo = value; break;
		case 223:
			if(value > 0 && value < project.instruments.count(-1)) {
				SystemSettings instrument0 = project.instruments.get(0);
				SystemSettings selectedInstrument = project.instruments.get(value);
				instrument0.name = selectedInstrument.name;
				for(int i = 0; i < instrument0.params.samples.length; i++) {
					instrument0.params.samples[i] = selectedInstrument.params.samples[i];
				}
			}
			break;
		// mixer commands
		case 224:
			if(!isSlotIndex(value)) {
				break;
			}
			project.mixerMain.apply(
				slots[value].filter,
				project.paramValues[2],
				project.paramValues[3],
				project.paramValues[4],
				project.paramValues[5],
				project.paramValues[6],
				project.paramValues[7]);
				break;
		case 225:
			if(!isSlotIndex(value)) {
				break;
			}
			project.presetId = slots[value].presetId;
			if(project.presetId != 0) {
				for(int i = 0; i < Synth.presetTable[Synth.presetTable.length - 1].length; i++) {
					Synth.presetTable[Synth.presetTable.length - 1][i] = slots[value].presetValues[i];
				}
			}
			break;
		case 231: project.mixerMain.filterCutoff = value; break;
		case 232: project.mixerMain.filterResonance = value; break;
		case 241:
			project.mixerMain.active = false;
			project.mixerMain.rebuild(); break;
		case 242:
			project.mixerMain.active = true;
			project.mixerMain.rebuild(); break;
		case 243:
			project.mixerPart.active = false;  project.mixerPart.rebuild();
			project.mixerRhythm.active = false; project.mixerRhythm.rebuild(); break;
		case 244:
			project.mixerPart.active = true; project.mixerPart.rebuild();
			project.mixerRhythm.active = true; project.mixerRhythm.rebuild(); break;
		case 245: project.mixerFill.active = false; project.mixerFill.rebuild(); break;
		case 246: project.mixerFill.active = true; project.mixerFill.rebuild(); break;
		default:
			break;
		}
	}

	private boolean isSlotIndex(int index) {
		return slots != null && index >= 0 && index < slots.length && slots[index] != null;
	}

	private boolean isSignalIndex(int index) {
		return index >= 0 && index < project.song.signals.length;
	}

	public final int transposeNote(int note, int key, TrackHeader currentTrack) {
		int noteClass = (note - (currentTrack.pan % 12) + (key % 12));
		int x = note % 12;
		for(int c = 0; c < 12; c++) {
			short a = project.noteMap[currentTrack.volume][c];
			short b = project.noteMap[key / 12][c];
			if(x == a && b != -1) {
				noteClass -= (a - b);
				break;
			}
		}
		return noteClass;
	}

	public final ToneParams addEvent(short type, int index, int value, int param, int tick, int length) {
		ToneParams ee = null;
		if(tick >= 0) { ee = new ToneParams();
			ee.type = type;
			ee.index = index;
			ee.value = value;
			ee.param = param;
			ee.tick = tick;
			ee.length = length;
			// update global song end time
			if(slot == 0 && project.song.endTick < ee.tick + ee.length - 1) {
				project.song.endTick = ee.tick + ee.length - 1;
			}
			ee.pending = true;
			// add new event
			events.add(ee); needsSort = true; project.modified = true;
		} return ee;
	}

	@Override
	public final String typeName() {
		return "Tracks";
	}

	public final void setTrack(int index) {
		trackIndex = index;
		if(slot == 0) {
			if(project.tracks.get(index).count > 0) {
				player.setProgram(index, 0);
			} else {
				player.setProgram(index, -1);
			}
		}
	}

	public final void queueCommand(int opcode, int index, int value, int param, int tag) {
		handleCommand(opcode, index, value, param, 0, -1, tag, null);
	}

	public final void addSamples(int start, int channel, short[] input, int length) {
		SampleData sample = new SampleData();
		sample.name = "";
		sample.volume = 100;
		sample.pitch = 0;
		sample.duration = 0;
		sample.tuning = 0;
		sample.flags = 0;
		sample.loopStart = 0;
		sample.loopEnd = 0;
		PcmBuffer data = sample.data;
		int rate = project.inputSampleRate;
		byte channels = project.inputChannels;
		short[] sourceBuffer = new short[length];
		data.sampleRate = rate;
		data.channels = channels;
		data.buffer = sourceBuffer;
		data.frameCount = length;
		if (data.sampleRate == 0) {
			data.sampleRate = 48000;
		}
		data.bitsPerSample = 16;
		if (data.channels <= 0 || data.channels > 2) {
			data.channels = 2;
		}
		if (data.channels == 1) {
			data.readPos = 0;
			data.writePos = 0;
		} else {
			data.readPos = 1;
			data.writePos = 1;
		}
		System.arraycopy(input, 0, sample.data.buffer, 0, length);
		ToneParams ee = addEvent((short)101, channel, 0, 100, start, 0);
		ee.sample = sample;
	}

	public final void handleEvent(int tick, short type, int index, int value, int param) {
		switch (type) {
		case 1:
			// close the length of the matching note
			for (int i = events.size() - 1; i >= 0; i--) {
				if(events.get(i).index == index
						&& (events.get(i).type == 2 || events.get(i).type == 4)) {
					events.get(i).length = tick - events.get(i).tick + 1;
					addEvent(type, index, value, param, tick, 0);
					break;
				}
			}
			break;
		case 51:
		case 52:
		case 53:
			// only while voices are sounding
			if(player.voiceCount != 0) addEvent(type, index, value, param, tick, 0);
			break;
		default:
			addEvent(type, index, value, param, tick, 0);
			break;
		}
	}

	public final int getCount() { return player.selectedSlot; }

	public final void seekTo(int n) {
		nextIndex = 0;
		startTick = n;
		if(needsSort) {
			sortEvents();
			needsSort = false;
		}

		// kill active notes
		player.stopAll(false);
	}

	public final void forwardEvent(int tick, short type, int index, int value, int param) {
		addEvent(type, index, value, param, tick, 0);
	}

	@Override
	public final void reset(boolean a) {
		name = ""; mode = 1; subMode = 0;
		patternIndex = 0; instrument = 0; trackIndex = 0; octave = 0;
		looping = false; paused = false; repeat = false;
		loopStart = 0; endTick = 0;
		counter = 0;
		pedalDefault = 1;
		pedal = 1;
		chorus = 0;
		velocity = 127;
		if(player != null) {
			player.voiceCount = 0; // drop sounding voices
		}
		startTick = 0;
		needsSort = true;
		clearEvents();
	}

	public final synchronized boolean playTo(int length, TrackHeader currentTrack, int pos, int key) {
		hasMore = true;
		if(currentEvent == null || nextIndex == 0) {
			if(nextIndex < events.size()) {
				currentEvent = events.get(nextIndex);
				nextIndex++;
				hasMore = true;
			} else { currentEvent = null; hasMore = false; }
		}
		// process events
		while(currentEvent != null && length - startTick >= currentEvent.tick) {
			// apply transposition
			noteKey = pos != 0
				&& (currentEvent.type == 2 || currentEvent.type == 4)
				&& project.tracks.get(trackIndex).transposeMode == 0?
						transposeNote(currentEvent.value, key, currentTrack) :
						currentEvent.value;
			// do not trigger note if expired
			if((currentEvent.length <= 0 || currentEvent.tick < 10
				|| length - startTick <= currentEvent.tick + currentEvent.length + 10
				|| currentEvent.type != 2) && !currentEvent.pending) {
				// trigger note or command
				handleCommand(
						currentEvent.type,
						currentEvent.index,
						noteKey,
						currentEvent.param,
						currentEvent.tick,
						currentEvent.length,
						0,
						currentEvent.sample);
			}

			// get next event
			if(nextIndex >= events.size()) {
				hasMore = currentEvent != null && currentEvent.type != 1
						&& player.isNoteActive(currentEvent.index, false) && currentEvent.length >= 0;
				currentEvent = null;
				break;
			} else {
				currentEvent = events.get(nextIndex);
				nextIndex++;
				hasMore = true;
			}
		}

		// stop repeating track at its end
		if(currentTrack.repeat) {
			hasMore = (length - startTick < currentTrack.endPos);
			if(!hasMore) {
				player.stopAll(false);
			}
		}
		return hasMore;
	}

	public final boolean loadFile(String fileName) {
		boolean result = false;
		try {
			clearEvents();
			WavReader wav = new WavReader(fileName);
			try {
				// only 16-bit PCM is supported
				if (wav.pcm == 1 && wav.bitsPerSample == 16) {
					// add audio event
					SampleData sample = new SampleData();
					sample.name = "";
					sample.volume = 100;
					sample.pitch = 0;
					sample.duration = 0;
					sample.tuning = 0;
					sample.flags = 0;
					sample.loopStart = 0;
					sample.loopEnd = 0;
					PcmBuffer data = sample.data;
					data.sampleRate = wav.sampleRate;
					data.bitsPerSample = (byte)wav.bitsPerSample;
					data.channels = (byte)wav.channels;
					data.frameCount = wav.frameCount;
					data.buffer = new short[sample.data.getByteLength() / 2];
					if (data.channels == 1) {
						data.readPos = 0;
						data.writePos = 0;
					} else {
						data.readPos = 1;
						data.writePos = 1;
					}
					wav.readSamples(data.buffer, data.frameCount);
					ToneParams ee = addEvent((short)101, 0, 0, 100, 0, (int)(wav.frameCount * 1000L / wav.sampleRate));
					ee.sample = sample;
					return true;
				}
			} finally {
				wav.close();
			}
			result = false;
		} catch (IOException e) {
		}
		return result;
	}

	public final void recordNote() {
		VoiceMixer mixer = player;
		int track = trackIndex;
		if(mixer.selectedSlot < 0) {
			mixer.selectedSlot = 0;
		}
		// store the current patch in the selected slot of the track
		TrackSettings system = mixer.synth.tracks.get(track);
		system.items[mixer.selectedSlot].apply(mixer.patch, mixer.operators);
		if(system.count <= mixer.selectedSlot) {
			system.count = (byte)(mixer.selectedSlot + 1);
		}
	}

	public final boolean findIndexAt(int tick) {
		int found = -1;
		for (int c = 0; c < events.size(); c++) {
			if(events.get(c).tick >= tick) {
				found = c;
				break;
			}
		}
		boolean hasEvents = found != -1;
		if (hasEvents) {
			nextIndex = found;
		} else {
			nextIndex = Math.max(0, events.size() - 1);
		}
		return hasEvents;
	}

	public final void removeFirst() { events.get(0); events.remove(0); }

	public final void sortEvents() {
		// clear pending flags
		for (ToneParams ee :events) {
			ee.pending = false;
		}
		Collections.sort(events, new StartOrderComparator(this));
	}

	public final void mergeAudio() {
		if(mode == 2 && events.size() > 0) {
			// find first pending audio event
			int firstFound = -1;
			for (int i = 0; i < events.size(); i++) {
				if (events.get(i).pending && events.get(i).type == 101) {
					firstFound = i;
					break;
				}
			}
			if(firstFound != -1) {
				// calculate total buffer length
				int totalBytes = 0;
				for (int i = firstFound; i < events.size(); i++) {
					if (events.get(i).pending && events.get(i).type == 101) {
						totalBytes += events.get(i).sample.data.getByteLength();
					}
				}
				// create target buffer
				short[] input = new short[totalBytes / 2];
				// merge audio buffers
				int offset = 0;
				for (int i = firstFound; i < events.size(); i++) {
					if (events.get(i).pending && events.get(i).type == 101) {
						int buffer_length = events.get(i).sample.data.getByteLength() / 2;
						System.arraycopy(events.get(i).sample.data.buffer, 0, input, offset, buffer_length);
						offset +=buffer_length;
					}
				}
				// store merged data in the first pending audio event
				events.get(firstFound).pending = false;
				events.get(firstFound).index = firstFound;
				events.get(firstFound).tick = events.get(firstFound).tick;
				events.get(firstFound).sample.data.buffer = input;
				events.get(firstFound).sample.data.frameCount = input.length;
				events.get(firstFound).length = events.get(firstFound).sample.data.toMillis(input.length);
				// remove merged buffers
				for (int i = firstFound + 1; i < events.size(); ) {
					if (events.get(i).pending && events.get(i).type == 101) {
						events.remove(i);
					} else { i++; }
				}
			}
		}
		nextIndex = 0;
	}

	public final void clearEvents() {
		if(events != null) { events.clear(); }
		nextIndex = 0;
		gain = 100;
		pan = 0;
		tempoFactor = 1000;
		currentEvent = null;
	}

	public final int getEventCount() { return events.size(); }

	public final int getEndTick() {
		return events.size() > 0 ? events.get(events.size() - 1).tick + events.get(events.size() - 1).length - 1 : 0;
	}

	@Override
	public final void readData(LittleEndianReader d, boolean headerOnly) throws IOException {
		super.readData(d, headerOnly);
		mode = d.readByte();
		subMode = d.readByte();
		patternIndex = Short.reverseBytes(d.readShort());
		instrument = Integer.reverseBytes(d.readInt());
		setTrack(Integer.reverseBytes(d.readInt()));
		octave = d.readByte();
		looping = d.readBoolean();
		paused = d.readBoolean();
		repeat = d.readBoolean();
		loopStart = Integer.reverseBytes(d.readInt());
		endTick = Integer.reverseBytes(d.readInt());
		counter = Integer.reverseBytes(d.readInt());
		// filler
		for (int j = 0; j < 104; j++) d.readByte();
		if(slotUsed == null) { slotUsed = new boolean[13]; slots = new Channel2[13]; }
		for(int i = 0; i < slotUsed.length; i++) {
			slotUsed[i] = d.readBoolean();
		}
		for(int i = 0; i < slotUsed.length; i++) {
			if(slotUsed[i]) {
				if(slots[i] == null) slots[i] = new Channel2();
				Channel2 channel = slots[i];
				channel.muted = d.readBoolean();
				d.read(channel.header);
				channel.attack = Integer.reverseBytes(d.readInt());
				channel.decay = Integer.reverseBytes(d.readInt());
				channel.sustain = Short.reverseBytes(d.readShort());
				channel.release = Short.reverseBytes(d.readShort());
				channel.delay = Short.reverseBytes(d.readShort());
				channel.lfoRate = d.readByte();
				channel.presetId = d.readByte();
				if(version.compareTo("1.2.5") >= 0 && channel.presetId != 0) {
					for(int j = 0; j < channel.presetValues.length; j++) {
						channel.presetValues[j] = Short.reverseBytes(d.readShort());
					}
				}
				channel.filter.readFrom(d);
				for(int j = 0; j < channel.operators.length; j++) {
					channel.operators[j].readFrom(d);
				}
			}
		}
		if(slot != 0) {
			slotUsed = null;
			slots = null;
		}
		for (int i = 0; i < 7; i++) d.readByte();

		pedalDefault = Integer.reverseBytes(d.readInt());
		pedal = Integer.reverseBytes(d.readInt());
		chorus = Integer.reverseBytes(d.readInt());
		velocity = Integer.reverseBytes(d.readInt());
		// load player state
		player.readData(d, version);
		int count = Integer.reverseBytes(d.readInt());
		for (int i = 0; i < count; i++) {
			ToneParams ee = new ToneParams();
			ee.type = Short.reverseBytes(d.readShort());
			d.readShort();
			ee.index = Integer.reverseBytes(d.readInt());
			ee.value = Integer.reverseBytes(d.readInt());
			ee.param = Integer.reverseBytes(d.readInt());
			ee.tick = Integer.reverseBytes(d.readInt());
			ee.length = Integer.reverseBytes(d.readInt());

			if (ee.type == 101) {
				ee.sample = new SampleData();
				ee.sample.read(d, "1.2.7", null);
			}
			// update global song end time
			if(slot == 0 && project.song.endTick < ee.tick + ee.length - 1) {
				project.song.endTick = ee.tick + ee.length - 1;
			}
			// add new event
			events.add(ee);

		}
	}

	@Override
	public final void writeData(LittleEndianWriter out) throws IOException {
		super.writeData(out);
		out.writeByte(mode);
		out.writeByte(subMode);
		out.writeLeShort(patternIndex);
		out.writeLeInt(instrument);
		out.writeLeInt(trackIndex);
		out.writeByte(octave);
		out.writeBoolean(looping);
		out.writeBoolean(paused);
		out.writeBoolean(repeat);
		out.writeLeInt(loopStart);
		out.writeLeInt(endTick);
		out.writeLeInt(counter);
		for (int j = 0; j < 104; j++) out.writeByte(0);
		if(slotUsed == null) { slotUsed = new boolean[13]; slots = new Channel2[13]; }
		for(int i = 0; i < slotUsed.length; i++) {
			out.writeBoolean(slotUsed[i]);
		}
		for(int i = 0; i < slotUsed.length; i++) {
			if(slotUsed[i] && slots[i] != null) {
				Channel2 channel = slots[i];
				out.writeBoolean(channel.muted);
				out.write(channel.header);
				out.writeLeInt(channel.attack); out.writeLeInt(channel.decay);
				out.writeLeShort(channel.sustain); out.writeLeShort(channel.release);
				out.writeLeShort(channel.delay);
				out.writeByte(channel.lfoRate); out.writeByte(channel.presetId);

				if(channel.presetId != 0) {
					for(int j = 0; j < channel.presetValues.length; j++) {
						out.writeLeShort(channel.presetValues[j]);
					}
				}

				channel.filter.writeTo(out);
				for(int j = 0; j < channel.operators.length; j++) {
					channel.operators[j].writeTo(out);
				}
			}
		}
		if(slot != 0) {
			slotUsed = null;
			slots = null;
		}
		for(int i = 0; i < 7; i++) out.writeByte(0);

		out.writeLeInt(pedalDefault); out.writeLeInt(pedal);
		out.writeLeInt(chorus); out.writeLeInt(velocity);
		// write player patch and operators
		player.patch.writeTo(out);
		for(int i = 0; i < player.operators.length; i++) {
			player.operators[i].writeTo(out);
		}
		int count = events.size();
		out.writeLeInt(count);
		for (int i = 0; i < count; i++) {
			ToneParams ee = events.get(i);
			out.writeLeShort(ee.type); out.writeShort(0); out.writeLeInt(ee.index);
			out.writeLeInt(ee.value);
			out.writeLeInt(ee.param);
			out.writeLeInt(ee.tick);
			out.writeLeInt(ee.length);
			if (ee.type == 101) { // recorded sample
				if (ee.sample != null) {
					ee.sample.write(out, null);
				}
			}
		}
	}
}

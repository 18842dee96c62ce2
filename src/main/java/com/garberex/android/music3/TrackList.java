/*
 * Holds one track's sequence of timed events and plays them through the track's own VoiceMixer.
 * Events arrive through addEvent, directly or via handleEvent, addSamples and loadFile, which
 * append them unsorted and mark them pending; readData also appends loaded events. seekTo sorts
 * the list by tick, which clears the pending flags, and rewinds the read position. playTo then
 * walks the events by nextIndex, transposes notes and hands each due event to handleCommand, which
 * drives the mixer and also changes shared project state such as arrangement queues, mixers, fades
 * and tempo. handleCommand and playTo are synchronized on the instance, and readData and writeData
 * serialise header fields, thirteen preset slots, player settings and the event list.
 */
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
	public int pedal, chorus, pedalDefault, pedalBeforePlay;
	public byte mode, subMode;
	short patternIndex;
	byte octave;
	/**
	 * Thirteen preset slots: slotUsed marks which entries carry a serialised record, and slots
	 * holds the stored effects, vibratos and chord data that commands 64, 224 and 225 recall. Both
	 * arrays are set to null after a read or write when slot is nonzero, which isSlotIndex
	 * tolerates.
	 */
	boolean[] slotUsed = new boolean[13];
	SlotSettings[] slots = new SlotSettings[13];
	/**
	 * Kept in insertion order until sortEvents orders it by tick; needsSort records that events
	 * were appended since the last sort.
	 */
	ArrayList<SequenceEvent> events = new ArrayList<SequenceEvent>();
	/**
	 * Reset by clearEvents to 100, 0 and 1000, and updated by track edit commands 51 to 54.
	 */
	int gain, pan, tempoFactor;
	VoiceMixer player;

	VibratoParams[] vibratosBeforePlay = new VibratoParams[8];
	int systemBeforePlay, instrumentBeforePlay;
	int panBeforePlay;
	int noteKey;               // note of the current event after transposition
	EffectChain effectsBeforePlay;
	boolean recording;
	boolean playing;
	boolean hasMore;

	int[] scratch = null;
	/**
	 * Offset subtracted from the playback position in playTo, set by seekTo.
	 */
	int startTick;
	boolean needsSort;
	/**
	 * Index of the next event to fetch; currentEvent is an event already fetched that was not yet
	 * due on the last playTo call.
	 */
	int nextIndex;
	SequenceEvent currentEvent;
	byte octaveBeforePlay;

	/**
	 * Each track builds its own VoiceMixer on the shared RhythmPlayer, so releases through player
	 * act on this track's mixer.
	 */
	public TrackList(Activity c, RhythmPlayer p, int s) {
		super(c, p, s);
		player = new VoiceMixer(p);
	}

	/**
	 * Executes a single event or command.
	 */
	private synchronized void handleCommand(int opcode, int index, int value, int param, int tick, int length, int tag, SampleData sample) {
		// Opcodes share one numbering with SequenceEvent.type, so recorded events and queueCommand
		// calls take the same path; unknown opcodes reach default and do nothing.
		switch(opcode) {
		// note event
		case 1: player.releaseId(index); break;
		// Both 2 and 4 start a note, passing opcode == 4 as a flag; gain, pan, tempoFactor and the
		// current bass effect are captured at trigger time.
		case 2:
		case 4: player.playInstrument(index, value, param, opcode == 4, length, trackIndex, instrument, gain, pan,
				player.effects.bass, tempoFactor, pedalDefault, pedal, true, -1, tag); break;
		case 3: player.releaseAll(false); break;
		// pedal
		case 11: pedal = 0;
			// With pedalDefault -1, lifting the pedal also clears it on every currently active
			// channel, not only on notes started later.
			if(pedalDefault == -1) {
				for(int i = 0; i < player.activeCount; i++) {
					player.channels[i].Pedal = 0;
				}
			}
			break;
		case 12: pedal = 1; break;
		// pause
		case 13: paused = true; player.releaseAll(false); break;
		case 14: paused = false; break;
		// tone edit event
		case 41: player.effects.echo = value; break;
		case 42: player.effects.reverb = value; break;
		case 43: player.effects.bass = value; break;
		// track edit event
		case 51: gain = value; player.applyVolume(param, index, gain, pan, tempoFactor, index == 0); break;
		case 52: pan = value; player.applyVolume(param, index, gain, pan, tempoFactor, index == 0); break;
		case 53: tempoFactor = value; player.applyVolume(param, index, gain, pan, tempoFactor, index == 0); break;
		// Relative tempo change, e.g. a tempoFactor of 1000 with value -250 becomes 750.
		case 54: tempoFactor += value;
			player.applyVolume(param, index, gain, pan, tempoFactor, index == 0); break;
		// song event
		case 61: if(index != 0) player.setSection(trackIndex, value); else player.sectionIndex = value; break;
		// Accepts only indices from 1 up to one below the instrument module count, so 0 and
		// out-of-range values leave trackIndex unchanged; a nonzero index also resets the section
		// to 0.
		case 62:
			if(value > 0 && value < project.instruments.countModules(-1)) {
				trackIndex = value;
				if(index != 0) player.setSection(trackIndex, 0);
			}
			break;
		// Same bound check against the tuning module count, so instrument 0 can never be chosen
		// through this command.
		case 63: if(value > 0 && value < project.tunings.countModules(-1)) instrument = value; break;
		case 64:
			// Recalls a stored slot only when it exists and is flagged used: slotOptions 13 to 18
			// select which effect groups copySettings takes, and slotOptions 19 gates copying
			// every vibrato.
			if(isSlotIndex(value) && slotUsed[value]) {
				player.effects.copySettings(slots[value].storedEffects, project.slotOptions[13], project.slotOptions[14], project.slotOptions[15], project.slotOptions[16], project.slotOptions[17], project.slotOptions[18]);
				if(project.slotOptions[19])
					for(int i = 0; i < player.vibratos.length; i++)
						player.vibratos[i].copyFrom(slots[value].storedVibratos[i]);
			}
			break;
		// audio event
		case 101: {
			// Splits the part mixer volume by balance: volume 80 with balance 50 gives left 80 *
			// 50 / 100 = 40 and right 80 * min(100, 150) / 100 = 80, so a positive balance lowers
			// only the left side.
			int x = project.mixerPart.volume * Math.min(100, (100 - project.mixerPart.balance)) / 100;
			int y = project.mixerPart.volume * Math.min(100, (project.mixerPart.balance + 100)) / 100;
			// The rate argument scales bass + 2048 by the ratio of the sample's rate to the
			// project rate; with bass 0, a 48000 Hz sample in a 48000 Hz project gives 2048.
			player.addChannel(index, opcode, value, 0,
					(project.mixerPart.bass + 2048) * sample.data.sampleRate / project.sampleRate, // rate
					1000,
					length, x, y, // length, left, right
					100, false, false, 0,
					0,
					sample, true, -1);
			// addChannel appends, so the new channel is the last active one; its position is the
			// distance the arrangement has moved past the event tick, times sampleRate / 1000,
			// e.g. 500 at 44100 Hz gives 22050, then scaled by 2048.
			Channel channel = player.channels[player.activeCount - 1];
			channel.Position = (int)((long)(project.arrangement.position - tick)
					* sample.data.sampleRate / 1000L) * 2048L;
			break;
		}
		// song arrangement event
		case 201: {
			// Arrangement commands stop this track's voices first, even when param is then
			// rejected.
			player.releaseAll(true);
			if(!isSignalIndex(param)) {
				break;
			}
			// A value with no header clears the signal: its queue is emptied and, if a header is
			// playing, every track list for that header's start tick is silenced before current is
			// dropped.
			if(project.arrangement.headerOf(value) == null) { // clear whole signal
				SignalSet cleared = project.arrangement.channels[param];
				cleared.queue.clear();
				if(cleared.current != null) {
					for(TrackList t : project.arrangement.trackListOf(cleared.current.startTick)) {
						t.player.releaseAll(false);
					}
					cleared.current = null;
				}
				break;
			}
			ArrangementTracks song = project.arrangement;
			TrackHeader header = project.arrangement.headerOf(value);
			// The header is compared with the last queued one, or with current when the queue is
			// empty, and is skipped only when it is that same header and visible, so a visible
			// header is never queued twice in a row.
			int size = song.channels[param].queue.size();
			TrackHeader last;
			if(size == 0) {
				last = song.channels[param].current;
			} else {
				last = song.channels[param].queue.get(size - 1);
			}
			if(last == null || last != header || !last.visible) {
				song.channels[param].queue.add(header);
			}
			if(header != null) {
				header.modified = false;
			}
			// Grows channelCount to cover the signal just used, e.g. param 3 raises a count of 2
			// to 4.
			if(song.channelCount < param + 1) {
				song.channelCount = param + 1;
			}
			break;
		}
		case 202:
			// set all signals
			for(int i = 0; i < project.arrangement.channels.length; i++)
				project.arrangement.setChord(i, value);
			// With a track selected and no arrangement signal active, the chord bitmask is sounded
			// directly: each set bit n from 0 to 11 plays note n + 36 with param 100 unless
			// channel n already sounds, e.g. value 0x91 (bits 0, 4 and 7) plays 36, 40 and 43.
			if(trackIndex != 0 && project.arrangement.activeMask() == 0) {
				player.releaseAll(true);
				if(!paused) for(int n = 0; n <= 11; n++) {
					if(((1 << n) & value) != 0 && !player.hasChannel(n, true)) {
						player.playInstrument(n, n + 36, 100, false, -1, trackIndex, instrument, gain, pan, player.effects.bass,
								1000, pedalDefault, pedal, true, -1, 0);
					}
				}
			}
			break;
		case 203: {
			player.releaseAll(true);
			ArrangementTracks song = project.arrangement;
			TrackHeader header = project.arrangement.headerOf(value);
			if(!isSignalIndex(param)) {
				break;
			}
			// A pending header is set only when none is waiting, so a later 203 never replaces one
			// already pending.
			if(song.channels[param].pending == null) {
				song.channels[param].pending = header;
				if(header != null)
					header.modified = false;
			}
			break;
		}
		case 204: {
			TrackHeader h = project.arrangement.headerOf(value);
			// Marks a header modified only when it repeats or the arrangement counts more than 10
			// modules for its value.
			if(h != null && (h.repeat || project.arrangement.countModules(value) > 10)) {
				h.modified = true;
			}
			break;
		}
		// Both markers are queued on signal 0 only.
		case 205: project.arrangement.channels[0].queue.add(project.arrangement.leftMarker); break;
		case 206: project.arrangement.channels[0].queue.add(project.arrangement.rightMarker); break;
		case 211: {
			// Picks the fade direction: the arrangement's active mask or, when that is zero, the
			// sum of active voices over all tracks; silence fades in and anything sounding fades
			// out.
			int songLength = project.arrangement.activeMask();
			if(songLength == 0) for(int i = 0; i < project.arrangement.countModules(-1); i++) {
				songLength = project.arrangement.getTrack(i).player.activeCount + songLength;
			}
			if(songLength == 0) { // fade in
				// The level runs between 0 and 1000000000 in frameCount * value / 10 steps, e.g.
				// frameCount 100 and value 20 give 200 steps of 5000000; Math.max keeps the
				// divisor at least 1 when the product is 0.
				project.fadeStep = 1000000000L / Math.max(1, project.frameCount * value / 10);
				project.masterFadeLevel = 0L;
			} else { // fade out
				project.fadeStep = -(1000000000L / Math.max(1, project.frameCount * value / 10));
				project.masterFadeLevel = 1000000000L;
			}
			project.fadeCount = param;
			break;
		}
		case 212:
			// Cancels any fade and restores full level.
			project.fadeStep = 0L;
			project.masterFadeLevel = 1000000000L;
			project.fadeCount = 0;
			break;
		case 221: project.looping = value > 0; break;
		case 222: project.tempo = value; break;
		case 223:
			// Copies the chosen tuning system's name and each sample entry into system 0; value 0
			// or one beyond the count is ignored.
			if(value > 0 && value < project.tunings.countModules(-1)) {
				SystemSettings masterSystem = project.tunings.getSystem(0);
				SystemSettings selectedSystem = project.tunings.getSystem(value);
				masterSystem.name = selectedSystem.name;
				for(int i = 0; i < masterSystem.params.samples.length; i++) {
					masterSystem.params.samples[i] = selectedSystem.params.samples[i];
				}
			}
			break;
		// mixer commands
		case 224:
			// Applies a slot's effects to the main mixer using slotOptions 2 to 7, where command
			// 64 uses 13 to 18 for the track mixer.
			if(!isSlotIndex(value)) {
				break;
			}
			project.mixerMain.copySettings(
				slots[value].storedEffects,
				project.slotOptions[2],
				project.slotOptions[3],
				project.slotOptions[4],
				project.slotOptions[5],
				project.slotOptions[6],
				project.slotOptions[7]);
				break;
		case 225:
			if(!isSlotIndex(value)) {
				break;
			}
			// A nonzero chord mode also overwrites the last row of chordPresets, which is static
			// and so shared by every TrackList.
			project.chordMode = slots[value].storedChordMode;
			if(project.chordMode != 0) {
				for(int i = 0; i < RhythmPlayer.chordPresets[RhythmPlayer.chordPresets.length - 1].length; i++) {
					RhythmPlayer.chordPresets[RhythmPlayer.chordPresets.length - 1][i] = slots[value].storedChordTable[i];
				}
			}
			break;
		case 231: project.mixerMain.echo = value; break;
		case 232: project.mixerMain.reverb = value; break;
		// Commands 241 to 246 toggle mixer activity with rebuildActive after each change; 243 and
		// 244 switch the part and rhythm mixers together.
		case 241:
			project.mixerMain.active = false;
			project.mixerMain.rebuildActive(); break;
		case 242:
			project.mixerMain.active = true;
			project.mixerMain.rebuildActive(); break;
		case 243:
			project.mixerPart.active = false;  project.mixerPart.rebuildActive();
			project.mixerRhythm.active = false; project.mixerRhythm.rebuildActive(); break;
		case 244:
			project.mixerPart.active = true; project.mixerPart.rebuildActive();
			project.mixerRhythm.active = true; project.mixerRhythm.rebuildActive(); break;
		case 245: project.mixerFill.active = false; project.mixerFill.rebuildActive(); break;
		case 246: project.mixerFill.active = true; project.mixerFill.rebuildActive(); break;
		default:
			break;
		}
	}

	/**
	 * Also false once slots has been set to null for a nonzero slot, so slot commands are then
	 * ignored.
	 */
	private boolean isSlotIndex(int index) {
		return slots != null && index >= 0 && index < slots.length && slots[index] != null;
	}

	private boolean isSignalIndex(int index) {
		return index >= 0 && index < project.arrangement.channels.length;
	}

	/**
	 * Shifts the note by the key's offset against the track's root, then corrects a scale degree:
	 * the first position where the note's pitch class matches the track's chord row is compared
	 * with the same position in the key's row. E.g. note 64, track pan 0, key 14 (row 1, offset 2)
	 * starts at 66; if the track row holds 4 where row 1 holds 3, the result is 65. A -1 in the
	 * key row means no correction.
	 */
	public final int transposeNote(int note, int key, TrackHeader currentTrack) {
		int noteClass = (note - (currentTrack.pan % 12) + (key % 12));
		int x = note % 12;
		for(int c = 0; c < 12; c++) {
			short a = project.chordIntervals[currentTrack.volume][c];
			short b = project.chordIntervals[key / 12][c];
			if(x == a && b != -1) {
				noteClass -= (a - b);
				break;
			}
		}
		return noteClass;
	}

	/**
	 * A negative tick records nothing and returns null, so callers that use the result need a
	 * non-negative tick.
	 */
	public final SequenceEvent addEvent(short type, int index, int value, int param, int tick, int length) {
		SequenceEvent ee = null;
		if(tick >= 0) { ee = new SequenceEvent();
			ee.type = type;
			ee.index = index;
			ee.value = value;
			ee.param = param;
			ee.tick = tick;
			ee.length = length;
			// update global song end time
			if(slot == 0 && project.arrangement.repeatCount < ee.tick + ee.length - 1) {
				// Only the list in slot 0 extends repeatCount, to the last tick the event covers,
				// e.g. tick 100 with length 20 gives 119.
				project.arrangement.repeatCount = ee.tick + ee.length - 1;
			}
			// Pending events are skipped by playTo until sortEvents clears the flag.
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
		// Only slot 0 updates the mixer section: 0 when the instrument has active modes, otherwise
		// -1.
		if(slot == 0) {
			if(project.instruments.getInstrument(index).activeModeCount > 0) {
				player.setSection(index, 0);
			} else {
				player.setSection(index, -1);
			}
		}
	}

	public final void queueCommand(int opcode, int index, int value, int param, int tag) {
		// Runs the command at once without recording an event, passing tick 0, length -1 and no
		// sample.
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
		// Format comes from the project's input settings, with 48000 Hz used when the rate is 0
		// and two channels forced when the count is outside 1 to 2.
		int rate = project.inputSampleRate;
		byte channels = project.inputChannels;
		short[] sourceBuffer = new short[length];
		data.sampleRate = rate;
		data.channels = channels;
		data.samples = sourceBuffer;
		data.frameCount = length;
		if (data.sampleRate == 0) {
			data.sampleRate = 48000;
		}
		data.bitsPerSample = 16;
		if (data.channels <= 0 || data.channels > 2) {
			data.channels = 2;
		}
		// channelShift and rightOffset are 0 for mono and 1 otherwise, the same choice loadFile
		// makes.
		if (data.channels == 1) {
			data.channelShift = 0;
			data.rightOffset = 0;
		} else {
			data.channelShift = 1;
			data.rightOffset = 1;
		}
		System.arraycopy(input, 0, sample.data.samples, 0, length);
		// Stored as a pending audio event of length 0 with param 100 and the channel as index,
		// which mergeAudio can later join to other pending recordings.
		SequenceEvent ee = addEvent((short)101, channel, 0, 100, start, 0);
		ee.sample = sample;
	}

	public final void handleEvent(int tick, short type, int index, int value, int param) {
		switch (type) {
		// A release closes the most recent note-on with the same index by setting its length up to
		// tick inclusive, e.g. a note at 100 released at 150 gets 51, and then records the
		// release; with no matching note the release is dropped.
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
			if(player.activeCount != 0) addEvent(type, index, value, param, tick, 0);
			break;
		default:
			addEvent(type, index, value, param, tick, 0);
			break;
		}
	}

	/**
	 * Returns the mixer's current section index.
	 */
	public final int getCount() { return player.sectionIndex; }

	/**
	 * Rewinds to the first event and records n as the offset playTo subtracts; sorting here is
	 * also what clears pending flags, so events added since the last sort become playable.
	 */
	public final void seekTo(int n) {
		nextIndex = 0;
		startTick = n;
		if(needsSort) {
			sortEvents();
			needsSort = false;
		}

		// kill active notes
		player.releaseAll(false);
	}

	public final void forwardEvent(int tick, short type, int index, int value, int param) {
		addEvent(type, index, value, param, tick, 0);
	}

	@Override
	public final void reset(boolean a) {
		// Restores defaults for a fresh track: mode 1, pedals on and velocity 127, while
		// clearEvents below resets gain, pan and tempo.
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
			player.activeCount = 0; // drop sounding voices
		}
		startTick = 0;
		needsSort = true;
		clearEvents();
	}

	/**
	 * Fires every event due by position length and reports whether the track still has anything to
	 * play. nextIndex and currentEvent persist between calls, so calls with growing positions
	 * resume where the last stopped, and events must have been sorted by seekTo. Notes of type 2
	 * or 4 are transposed only when pos is nonzero and the instrument's keyMode is 0.
	 */
	public final synchronized boolean playTo(int length, TrackHeader currentTrack, int pos, int key) {
		// Events fire while length - startTick reaches their tick, e.g. startTick 1000 and length
		// 1500 run those up to tick 500. A pending event never fires, and a type 2 note with
		// positive length and tick of at least 10 is skipped once its end plus 10 has passed.
		hasMore = true;
		// A new event is fetched only when none is held or playback was rewound; otherwise the
		// event that was not yet due last time is kept.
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
				&& project.instruments.getInstrument(trackIndex).keyMode == 0?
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
				// At the list end, hasMore stays true only if the last event is not a release, its
				// channel still sounds and its length is not negative, so a held final note keeps
				// the track alive.
				hasMore = currentEvent != null && currentEvent.type != 1
						&& player.hasChannel(currentEvent.index, false) && currentEvent.length >= 0;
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
			// For a repeating header this overrides the result above: the track ends once length -
			// startTick reaches endPos, and its voices are released.
			hasMore = (length - startTick < currentTrack.endPos);
			if(!hasMore) {
				player.releaseAll(false);
			}
		}
		return hasMore;
	}

	public final boolean loadFile(String fileName) {
		boolean result = false;
		try {
			// Events are cleared before the file is opened, so a failed load leaves the track
			// empty.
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
					// The buffer holds getByteLength / 2 shorts, sized from the fields just set.
					data.samples = new short[sample.data.getByteLength() / 2];
					if (data.channels == 1) {
						data.channelShift = 0;
						data.rightOffset = 0;
					} else {
						data.channelShift = 1;
						data.rightOffset = 1;
					}
					wav.readSamples(data.samples, data.frameCount);
					// One audio event at tick 0 spanning the file in milliseconds, e.g. 88200
					// frames at 44100 Hz gives 2000.
					SequenceEvent ee = addEvent((short)101, 0, 0, 100, 0, (int)(wav.frameCount * 1000L / wav.sampleRate));
					ee.sample = sample;
					return true;
				}
			} finally {
				// Closes the reader on every exit from the inner block, including the early
				// return.
				wav.close();
			}
			// Reached for formats other than 16-bit PCM; an IOException also ends with false.
			result = false;
		} catch (IOException e) {
		}
		return result;
	}

	public final void recordNote() {
		VoiceMixer mixer = player;
		int track = trackIndex;
		// A negative section is written back as 0 before storing.
		if(mixer.sectionIndex < 0) {
			mixer.sectionIndex = 0;
		}
		// store the current patch in the selected slot of the track
		Instrument system = mixer.player.instruments.getInstrument(track);
		// Copies the mixer's live effects and vibratos into that mode of the current instrument,
		// then raises activeModeCount to count it, e.g. section 2 gives at least 3.
		system.modes[mixer.sectionIndex].copyFrom(mixer.effects, mixer.vibratos);
		if(system.activeModeCount <= mixer.sectionIndex) {
			system.activeModeCount = (byte)(mixer.sectionIndex + 1);
		}
	}

	public final boolean findIndexAt(int tick) {
		// Takes the first event in list order with a tick at or after tick; with none, nextIndex
		// points at the last event, or 0 when empty, and false is returned.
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

	/**
	 * On an empty list ArrayList.remove throws IndexOutOfBoundsException.
	 */
	public final void removeFirst() { events.remove(0); }

	public final void sortEvents() {
		// clear pending flags
		for (SequenceEvent ee :events) {
			ee.pending = false;
		}
		Collections.sort(events, new StartOrderComparator(this));
	}

	public final void mergeAudio() {
		// Only in mode 2, all pending audio events from the first one onward are joined into that
		// first one, e.g. recordings of 1000, 500 and 500 shorts become one of 2000, and the rest
		// are removed.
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
				// Byte lengths are summed and halved, so the buffer holds exactly the shorts
				// copied below.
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
						System.arraycopy(events.get(i).sample.data.samples, 0, input, offset, buffer_length);
						offset +=buffer_length;
					}
				}
				// store merged data in the first pending audio event
				events.get(firstFound).pending = false;
				events.get(firstFound).sample.data.samples = input;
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
		// Rewinds playback in every mode, merged or not.
		nextIndex = 0;
	}

	public final void clearEvents() {
		if(events != null) { events.clear(); }
		nextIndex = 0;
		// Also restores gain, pan and tempoFactor and drops the held event, so the next playTo
		// starts cleanly.
		gain = 100;
		pan = 0;
		tempoFactor = 1000;
		currentEvent = null;
	}

	public final int getEventCount() { return events.size(); }

	public final int getEndTick() {
		// Last tick covered by the final list entry, which is the latest only once the list is
		// sorted; e.g. tick 200 with length 50 gives 249, and an empty list gives 0.
		return events.size() > 0 ? events.get(events.size() - 1).tick + events.get(events.size() - 1).length - 1 : 0;
	}

	@Override
	public final void readData(LittleEndianReader d, boolean headerOnly) throws IOException {
		super.readData(d, headerOnly);
		mode = d.readByte();
		subMode = d.readByte();
		patternIndex = Short.reverseBytes(d.readShort());
		instrument = Integer.reverseBytes(d.readInt());
		// setTrack also updates the mixer section for slot 0, so the track index takes effect
		// rather than just being stored.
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
		// The arrays may have been set to null by an earlier read or write of a nonzero slot, so
		// they are recreated before the 13 used flags are read.
		if(slotUsed == null) { slotUsed = new boolean[13]; slots = new SlotSettings[13]; }
		for(int i = 0; i < slotUsed.length; i++) {
			slotUsed[i] = d.readBoolean();
		}
		// Only slots flagged as used have a record: fixed fields, an optional chord table, the
		// effect settings and one entry per stored vibrato.
		for(int i = 0; i < slotUsed.length; i++) {
			if(slotUsed[i]) {
				if(slots[i] == null) slots[i] = new SlotSettings();
				SlotSettings channel = slots[i];
				channel.storedEnabled = d.readBoolean();
				d.read(channel.header);
				channel.storedInstrument = Integer.reverseBytes(d.readInt());
				channel.storedSystem = Integer.reverseBytes(d.readInt());
				channel.storedTempo = Short.reverseBytes(d.readShort());
				channel.storedPedal = Short.reverseBytes(d.readShort());
				channel.storedSection = Short.reverseBytes(d.readShort());
				channel.spareByte = d.readByte();
				channel.storedChordMode = d.readByte();
				// The chord table is present only when chordMode is nonzero and the version string
				// compares at or above "1.2.5".
				if(version.compareTo("1.2.5") >= 0 && channel.storedChordMode != 0) {
					for(int j = 0; j < channel.storedChordTable.length; j++) {
						channel.storedChordTable[j] = Short.reverseBytes(d.readShort());
					}
				}
				channel.storedEffects.load(d);
				for(int j = 0; j < channel.storedVibratos.length; j++) {
					channel.storedVibratos[j].readFrom(d);
				}
			}
		}
		// Slot records are read by every list so the stream stays aligned, but only the list in
		// slot 0 keeps them.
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
		player.load(d, version);
		// Each event record is a type short, a skipped short and five ints; type 101 is followed
		// by its sample data.
		int count = Integer.reverseBytes(d.readInt());
		for (int i = 0; i < count; i++) {
			SequenceEvent ee = new SequenceEvent();
			ee.type = Short.reverseBytes(d.readShort());
			d.readShort();
			ee.index = Integer.reverseBytes(d.readInt());
			ee.value = Integer.reverseBytes(d.readInt());
			ee.param = Integer.reverseBytes(d.readInt());
			ee.tick = Integer.reverseBytes(d.readInt());
			ee.length = Integer.reverseBytes(d.readInt());

			if (ee.type == 101) {
				ee.sample = new SampleData();
				// Sample data is read with the version string "1.2.7", independent of the file's
				// version.
				ee.sample.read(d, "1.2.7", null);
			}
			// update global song end time
			if(slot == 0 && project.arrangement.repeatCount < ee.tick + ee.length - 1) {
				project.arrangement.repeatCount = ee.tick + ee.length - 1;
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
		// Zero bytes fill the 104 reserved bytes that readData skips, and likewise the 7 further
		// below.
		for (int j = 0; j < 104; j++) out.writeByte(0);
		if(slotUsed == null) { slotUsed = new boolean[13]; slots = new SlotSettings[13]; }
		for(int i = 0; i < slotUsed.length; i++) {
			out.writeBoolean(slotUsed[i]);
		}
		for(int i = 0; i < slotUsed.length; i++) {
			if(slotUsed[i] && slots[i] != null) {
				SlotSettings channel = slots[i];
				out.writeBoolean(channel.storedEnabled);
				out.write(channel.header);
				out.writeLeInt(channel.storedInstrument); out.writeLeInt(channel.storedSystem);
				out.writeLeShort(channel.storedTempo); out.writeLeShort(channel.storedPedal);
				out.writeLeShort(channel.storedSection);
				out.writeByte(channel.spareByte); out.writeByte(channel.storedChordMode);

				// The chord table follows whenever chordMode is nonzero, matching readData for
				// versions from 1.2.5.
				if(channel.storedChordMode != 0) {
					for(int j = 0; j < channel.storedChordTable.length; j++) {
						out.writeLeShort(channel.storedChordTable[j]);
					}
				}

				channel.storedEffects.save(out);
				for(int j = 0; j < channel.storedVibratos.length; j++) {
					channel.storedVibratos[j].writeTo(out);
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
		// write player patch and storedVibratos
		player.effects.save(out);
		for(int i = 0; i < player.vibratos.length; i++) {
			player.vibratos[i].writeTo(out);
		}
		int count = events.size();
		out.writeLeInt(count);
		for (int i = 0; i < count; i++) {
			SequenceEvent ee = events.get(i);
			// The short after the type is written as 0 and skipped on read.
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

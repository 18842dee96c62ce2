/*
 * Organises playback tracks into a tree of headers and plays them per channel. Each header's id is
 * kept in startTick and its parent id in endTick, and the header owns a list of TrackList modules;
 * indexOfHeader finds an id in headerIds, and that index is used into headers and trackLists.
 * advance() is called repeatedly with the project clock. It processes the master header and each
 * channel's current header, which calls playChannel to take the next header from the channel queue
 * at quantum boundaries, set the quantum and tempo, and seek the tracks. Headers and tracks come
 * from style files, 16-bit PCM audio files or saved project data.
 */
package com.garberex.android.music3;

import android.app.Activity;

import com.garberex.android.audio3.WavReader;
import com.garberex.android.files.FileUtils;
import com.garberex.android.files.LittleEndianReader;
import com.garberex.android.files.LittleEndianWriter;
import com.garberex.android.tools3.AndroidUtils;
import com.garberex.android.tools3.R;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Track modules come from ModuleList; this class adds the header tree, per-channel playback state
 * and clock-driven timing on top of them.
 */
final class ArrangementTracks extends ModuleList {
    /**
     * Marker headers that can sit in a channel queue; playChannel does not play them but consumes
     * them and toggles leftHeld or rightHeld.
     */
    TrackHeader leftMarker, rightMarker;
    /**
     * While leftHeld is set, processHeader skips tracks whose instrument key mode is 0; while
     * rightHeld is set, it skips all other tracks.
     */
    boolean leftHeld, rightHeld;
    /**
     * When set, processHeader plays only looping tracks; otherwise it plays tracks that are not
     * paused. advance() sets it to false.
     */
    boolean forward;
    ArrayList<TrackHeader> headers = new ArrayList<TrackHeader>();
    ArrayList<Integer> headerIds = new ArrayList<Integer>();
    ArrayList<ArrayList<TrackList>> trackLists = new ArrayList<ArrayList<TrackList>>();
    ArrayList<TrackHeader> history = new ArrayList<TrackHeader>();
    TrackHeader masterHeader;
    ArrayList<TrackList> masterTracks, trackTargets;
    /**
     * Five per-channel playback states; channelCount is one more than the highest channel index
     * used so far by playChannel or setChord.
     */
    SignalSet[] channels = new SignalSet[5];
    int channelCount;
    /**
     * Index into project.chordMasks chosen by findChordRoot, or -1 when no chord is recognised;
     * findHeader uses chordRoot / 12 to prefer a header variant.
     */
    int chordRoot;
    int chordMask;
    int tick, position, repeatCount;
    int stepCount, lastPosition, frameTicks, index;
    int spare, kind, repeatTarget;
    boolean handled;
    /**
     * elapsedTicks, accumulated and offset are tick counts multiplied by
     * RhythmPlayer.defaultTempo; position and tick are the same counts after dividing by it.
     */
    long now, lastTime, lastClock, elapsedTicks, accumulated, offset;
    boolean silent, idle;
    /**
     * One flag for each instrument index 0 to 10, marking which key-mode-0 slots a single
     * processHeader call has already used.
     */
    boolean[] usedSlots = new boolean[11];
    boolean[] pressedKeys = null;

    public ArrangementTracks(Activity act, RhythmPlayer player) {
        super(act, player);
        leftHeld = false;
        rightHeld = false;
        leftMarker = new TrackHeader();
        rightMarker = new TrackHeader();
        // Track 0 is the master track and always plays in player mode 1.
        getTrack(0).player.mode = 1;
        for (int ch = 0; ch < channels.length; ch++)
            channels[ch] = new SignalSet();
        chordRoot = -1;
        // The root header has id 0, so addHeader makes it masterHeader and its list masterTracks,
        // and track 0 is placed in that list.
        TrackHeader rootHeader = new TrackHeader();
        rootHeader.startTick = 0;
        rootHeader.layer = 0;
        addHeader(rootHeader);
        trackListOf(0).add(getTrack(0));
    }

    /**
     * Removes a header, optionally with its tracks and with every header below it, and clears it
     * from any channel playing it. Tracks go first while the header's list can still be found.
     */
    private synchronized void removeHeaderTree(int hdr, boolean cascade, boolean withTracks) {
        if (withTracks) {
            removeTracksOf(hdr);
        }
        if (cascade) {
            // i only advances when no child matched, because the recursive call removes the
            // matched child from headers and shifts the later entries down into index i.
            for (int i = 0; i < headers.size(); ) {
                if (headers.get(i).endTick == hdr) {
                    removeHeaderTree(headers.get(i).startTick, cascade, withTracks);
                } else {
                    i++;
                }
            }
        }
        int idx = indexOfHeader(hdr);
        if (idx >= 0) {
            headers.remove(idx);
            headerIds.remove(idx);
            trackLists.get(idx).clear();
            trackLists.remove(idx);
        }
        // channels still playing the removed header stop playing it
        for (int ch = 0; ch < channelCount; ch++) {
            if (channels[ch].current != null && channels[ch].current.startTick == hdr) {
                channels[ch].current = null;
            }
        }
    }

    /**
     * Appends the header with its id and a new empty track list. A header with id 0 becomes the
     * master header, and that new list becomes masterTracks.
     */
    private void addHeader(TrackHeader header) {
        TrackHeader existing = headerOf(header.startTick);
        if (existing != null) {
            headers.remove(existing);
        }
        headers.add(header);
        headerIds.add(header.startTick);
        ArrayList<TrackList> newList = new ArrayList<TrackList>();
        trackLists.add(newList);
        if (header.startTick == 0) {
            masterHeader = header;
            masterTracks = newList;
        }
    }

    /**
     * Plays the tracks under one header up to tick. handled stays true only when no playTo call
     * returns true. A channel of -1 means the call is for the master header.
     */
    private void processHeader(TrackHeader header, int tick, int channel, int chordMask) {
        handled = true;
        trackTargets = trackListOf(header.startTick);
        // Slot flags are reset on every call, so slot exclusion only applies among tracks of the
        // same header. Mix mode 0 blocks slots 7, 8 and 9, mix mode 1 blocks slot 8, and mix mode
        // 2 turns slot exclusion off.
        for (int ix = 0; ix < usedSlots.length; ix++) usedSlots[ix] = false;
        if (project.mixMode == 0) {
            usedSlots[7] = true;
            usedSlots[8] = true;
            usedSlots[9] = true;
        } else if (project.mixMode == 1) {
            usedSlots[8] = true;
        }
        for (TrackList trk : trackTargets) {
            kind = project.instruments.getInstrument(trk.trackIndex).keyMode;
            // Under a layered header, key-mode-0 tracks are skipped while no chord is held.
            if (header.layer != 0 && chordMask == 0 && kind == 0) continue;
            // Tracks that fail this test have all their notes released instead of being played.
            if ((forward && trk.looping) || (!forward && !trk.paused)
                    || (!(trk.paused) && header.layer == 1)) {
                // For a channel call, the first key-mode-0 track in a slot plays and later tracks
                // with the same trackIndex are skipped. The slot is marked even when the held
                // flags stop the track from playing.
                if (channel != -1 && project.mixMode != 2 && kind == 0
                        && trk.trackIndex <= 10 && usedSlots[trk.trackIndex]) continue;
                if (!leftHeld || kind != 0) {
                    if (!rightHeld || kind == 0) {
                        if (trk.playTo(tick, header, chordMask, chordRoot)) handled = false;
                    }
                }
                if (kind == 0 && trk.trackIndex <= 10) usedSlots[trk.trackIndex] = true;
            } else {
                trk.player.releaseAll(true);
            }
        }
        // && binds before ||, so this runs when handled is true, or when the tick falls in the
        // window at the start of a quantum for a channel with a non-empty queue. The window is
        // tempo * 10 / defaultTempo ticks wide; at the default tempo that is ticks 0 to 9 of each
        // quantum.
        if (handled || tick % project.quantumTicks < project.tempo * 10 / RhythmPlayer.defaultTempo
                && channel != -1 && channels[channel].queue.size() != 0) {
            // When tracks were still playing, the seek is done only if the next queued entry is a
            // real header, not a held marker.
            if (handled || (channels[channel].queue.get(0) != leftMarker
                    && channels[channel].queue.get(0) != rightMarker)) {
                // Seeking rounds the tick down to the quantum; a repeating header also subtracts
                // startPos. Example: quantumTicks 1000, tick 2350 and startPos 500 seek to 2000 -
                // 500 = 1500.
                if (header.visible || header.modified) {
                    for (TrackList trk : trackTargets) {
                        if (header.repeat) {
                            trk.seekTo(tick / project.quantumTicks * project.quantumTicks - header.startPos);
                        } else {
                            trk.seekTo(tick / project.quantumTicks * project.quantumTicks);
                        }
                    }
                }
            }
            // A layer-1 header hands control on to playChannel so the channel can move to its next
            // header.
            if (header.layer == 1 && channel != -1) {
                playChannel(channel, tick);
            }
        }
    }

    /**
     * Moves a channel to its next header, sets the quantum and seeks that header's tracks. This
     * only happens in the window at the start of a quantum. Outside that window only the tempo and
     * key-mode updates at the end run.
     */
    private synchronized void playChannel(int channel, int tick) {
        int newQuantum;
        if (channelCount < channel + 1)
            channelCount = channel + 1;
        if (tick % project.quantumTicks < project.tempo * 10 / RhythmPlayer.defaultTempo) {
            SignalSet ch = channels[channel];
            if (ch.queue.size() > 0) {
                // A marker at the queue head is consumed, toggles its held flag and ends the call,
                // so the next header is taken on a later call.
                if (ch.queue.get(0) == leftMarker || ch.queue.get(0) == rightMarker) {
                    if (ch.queue.get(0) == leftMarker) leftHeld = !leftHeld;
                    if (ch.queue.get(0) == rightMarker) rightHeld = !rightHeld;
                    ch.queue.remove(0);
                    return;
                } else {
                    ch.current = ch.queue.get(0);
                    ch.queue.remove(0);
                }
            } else if (ch.current != null && !ch.current.visible && !ch.current.modified) {
                if (ch.pending != null) {
                    ch.current = ch.pending;
                    ch.pending = null;
                } else if (ch.current.velocity < 0) {
                    ch.current = ch.fallback;
                } else if (ch.current.velocity > 0) {
                    ch.current = headerOf(ch.current.velocity);
                } else {
                    ch.current = null;
                }
            }
            if (ch.current != null) {
                // The header is swapped for the first header with the same parent and kind, or for
                // the variant whose volume matches the current chord group.
                ch.current = findHeader(ch.current.endTick, ch.current.kind);
            }
            if (ch.current != null && ch.current.startTick < 0) {
                ch.current = null;
            }
            // Visible headers are remembered so that a later header with negative velocity can
            // return to them.
            if (ch.current != null && ch.current.visible) {
                ch.fallback = ch.current;
            }
            if (ch.current != null) {
                TrackHeader cur = ch.current;
                // Tempo mode 1 uses a 10-tick quantum and mode 2 uses 1000. Mode 3 uses the loop
                // length of a repeating header. Mode 0 leaves kind type 6 unchanged and uses 10
                // for a repeating header at least 1000 long but not a multiple of 1000 (for
                // example 2500). Otherwise mode 0 uses 1000. -1 leaves the quantum as it is.
                switch (project.tempoMode) {
                    default:
                        newQuantum = -1;
                        break;
                    case 1:
                        newQuantum = 10;
                        break;
                    case 2:
                        newQuantum = 1000;
                        break;
                    case 0:
                        if ((cur.kind >> 4) == 6) {
                            newQuantum = -1;
                        } else if (cur.repeat && cur.endPos - cur.startPos >= 1000
                                && (cur.endPos - cur.startPos) % 1000 != 0) {
                            newQuantum = 10;
                        } else {
                            newQuantum = 1000;
                        }
                        break;
                    case 3:
                        if (!cur.repeat) {
                            newQuantum = 1000;
                        } else {
                            newQuantum = cur.endPos - cur.startPos;
                        }
                        break;
                }
                // A fine quantum of 10 or less is set before the seek below, so the seek rounds to
                // it. Larger quanta are set only after the seek, so the seek still rounds to the
                // old quantum.
                if (newQuantum != -1 && newQuantum <= 10) project.quantumTicks = newQuantum;
                // A volume of 0 is filled with the smallest note value among the first type-2 or
                // type-4 events of the key-mode-0 tracks. It stays 127 when none are found.
                if (ch.current != null && ch.current.volume == 0) {
                    int minVel = 127;
                    for (TrackList trk : trackListOf(ch.current.startTick)) {
                        if (project.instruments.getInstrument(trk.trackIndex).keyMode == 0) {
                            for (int i = 0; i < trk.events.size(); i++) {
                                if (trk.events.get(i).type == 2
                                        || trk.events.get(i).type == 4) {
                                    if (minVel > trk.events.get(i).value)
                                        minVel = trk.events.get(i).value;
                                    break;
                                }
                            }
                        }
                    }
                    // The value is stored as a byte, so a note value above 127 never replaces the
                    // starting 127.
                    ch.current.volume = (byte) minVel;
                }
                for (TrackList trk : trackListOf(ch.current.startTick)) {
                    if (ch.current.repeat) {
                        trk.seekTo(tick / project.quantumTicks * project.quantumTicks - ch.current.startPos);
                    } else {
                        trk.seekTo(tick / project.quantumTicks * project.quantumTicks);
                    }
                }
                if (newQuantum != -1) project.quantumTicks = newQuantum;
            }
        }
        // Applied on every call: unless the project loops, the current header's duration (the
        // tempo given to setupHeader) becomes the project tempo, except for kind type 6.
        if (channels[channel].current != null) {
            if (!project.looping && channels[channel].current.duration > 0
                    && (channels[channel].current.kind >> 4) != 6) {
                project.tempo = channels[channel].current.duration;
            }
            // subMode 1 switches a track's key-mode-0 instrument to key mode 2, and subMode above
            // 1 switches key mode 2 back to 0. The instrument itself is changed, so every track
            // using it is affected.
            for (TrackList trk : trackListOf(channels[channel].current.startTick)) {
                if (trk.subMode == 1
                        && project.instruments.getInstrument(trk.trackIndex).keyMode == 0) {
                    project.instruments.getInstrument(trk.trackIndex).setKeyMode((byte) 2);
                }
                if (trk.subMode > 1
                        && project.instruments.getInstrument(trk.trackIndex).keyMode == 2) {
                    project.instruments.getInstrument(trk.trackIndex).setKeyMode((byte) 0);
                }
            }
        }
    }

    /**
     * Empties the header tree, including history. Running playback is stopped first and restarted
     * in the finally block even when clearing throws.
     */
    private void clearHeaders() {
        if (headers != null) {
            boolean wasLocked = project.running;
            if (wasLocked) project.stopPlayback();
            try {
                headers.clear();
                headerIds.clear();
                for (int i = 0; i < trackLists.size(); i++)
                    trackLists.get(i).clear();
                trackLists.clear();
                history.clear();
            } finally {
                if (wasLocked) project.startPlayback();
            }
        }
    }

    /**
     * Removes every track whose slot is this header id. i stays put after a removal because the
     * later modules shift down, and the count is read again on each pass.
     */
    private void removeTracksOf(int hdr) {
        int i = 0;
        while (i < countModules(-1)) {
            if (getTrack(i).slot == hdr) {
                removeModule(i);
            } else {
                i++;
            }
        }
    }

    /**
     * Counts steps of 8000 / (introBars * beatsPerBar) ticks and plays a metronome cue at each
     * step. Example: 2 intro bars of 4 beats give a step every 1000 ticks. Every fillBars-th step
     * plays cue 0 when autoAdvance is on; other steps play cue 1 when autoSwitch is on. introBars,
     * beatsPerBar and fillBars must be non-zero.
     */
    private void updateTiming(int pos) {
        // With both options off, lastPosition still follows pos, so a later switch-on does not see
        // one large jump.
        if (!(project.autoAdvance || project.autoSwitch)) {
            lastPosition = pos;
            return;
        }
        frameTicks = 8000 / (project.introBars * project.beatsPerBar);
        if (pos < lastPosition + frameTicks) return;
        stepCount++;
        if (project.autoAdvance && stepCount % project.fillBars == 0) {
            project.playMetronome(0);
        } else if (project.autoSwitch) {
            project.playMetronome(1);
        }
        lastPosition = pos;
    }

    /**
     * Loads a style file: a 32-byte signature, a header count with the headers, then a track count
     * with the tracks. It returns the id of the last header that has no parent, or -1 on a memory
     * or format error.
     */
    public final int loadStyle(String path) throws IOException {
        long inputSize = FileUtils.getFileSize(path);
        long availableMem = AndroidUtils.getAvailableMemory(activity);
        // keep 32 MB of headroom
        if (inputSize > availableMem - 33554432) {
            AndroidUtils.showAlert(activity, "Low Memory",
                    "Not enough memory to load " + FileUtils.getFileName(path, true),
                    R.drawable.ic_error);
            return -1;
        } else {
            if (project.playMode != 0) project.stopSong();
            LittleEndianReader reader = new LittleEndianReader(
                    new BufferedInputStream(new FileInputStream(path), 0x8000));
            int selectedId = -1;
            try {
                byte[] sigBytes = new byte[32];
                reader.read(sigBytes);
                // Only the first characters of the 32-byte block, as many as the expected text
                // has, are compared, ignoring case.
                String sigStr = new String(sigBytes, 0, "Music Studio Rhythm".length());
                if (!sigStr.equalsIgnoreCase("Music Studio Rhythm")) {
                    AndroidUtils.showAlert(activity, "Error",
                            "Wrong file format for Style!", R.drawable.ic_error);
                    return -1;
                } else {
                    // Counts are read with readInt and then byte-reversed.
                    int headerCount = Integer.reverseBytes(reader.readInt());
                    for (int i = 0; i < headerCount; i++) {
                        TrackHeader tmpHeader = new TrackHeader();
                        tmpHeader.read(reader);
                        // A header id that already exists stops the load and returns that id.
                        // Headers added before it stay, and the finally block still closes the
                        // reader.
                        if (headerOf(tmpHeader.startTick) != null) return tmpHeader.startTick;
                        // A header whose parent is -1 is a top-level header, and its id becomes
                        // the return value; the last one read wins.
                        if (tmpHeader.endTick == -1) selectedId = tmpHeader.startTick;
                        addHeader(tmpHeader);
                    }
                    int trackCount = Integer.reverseBytes(reader.readInt());
                    for (int i = 0; i < trackCount; i++) {
                        // Tracks are created with slot -1 and are linked to their header lists
                        // only after all tracks are read, by the loop below.
                        TrackList newTrack = addTrack(-1);
                        newTrack.readData(reader, false);
                        newTrack.player.mode = 1;
                        // A set high nibble in trackIndex means an instrument record follows the
                        // track. It is compared with the existing instruments, and a result of 0
                        // is treated as no match, so the new instrument is appended and used.
                        if ((newTrack.trackIndex & 0xf0000000) != 0) {
                            Instrument tempDrum = new Instrument(activity, project, -1);
                            tempDrum.readData(reader, false);
                            newTrack.trackIndex = 0;
                            for (int j = 0; j < project.instruments.countModules(-1); j++) {
                                if (tempDrum.sameAs(project.instruments.getInstrument(j))) {
                                    newTrack.trackIndex = j;
                                    break;
                                }
                            }
                            if (newTrack.trackIndex == 0) {
                                project.instruments.modules.add(tempDrum);
                                newTrack.trackIndex = project.instruments.modules.size() - 1;
                            } else {
                                tempDrum.reset(false);
                            }
                        }
                    }
                    // Adds each track to the list of its slot's header when that header exists and
                    // the track is not already listed.
                    for (int i = 0; i < countModules(-1); i++) {
                        TrackList trk = getTrack(i);
                        if (trackListOf(trk.slot) != null && trackListOf(trk.slot).indexOf(getTrack(i)) == -1) {
                            trackListOf(trk.slot).add(getTrack(i));
                        }
                    }
                }
            } finally {
                reader.close();
                project.applyLoop(false);
            }
            return selectedId;
        }
    }

    /**
     * Loads a 16-bit PCM audio file as an instrument cut into slices, plus a track that plays each
     * slice in turn. The track goes under a header found from parentId and kind. Returns the
     * parent header id, or -1 on a memory or format error.
     */
    public final int loadAudio(String path, int parentId, int kind, boolean changeTempo)
            throws IOException {
        int sectionHdr;
        long inputSize = FileUtils.getFileSize(path);
        long availableMem = AndroidUtils.getAvailableMemory(activity);
        // keep 32 MB of headroom
        if (inputSize > availableMem - 33554432) {
            AndroidUtils.showAlert(activity, "Low Memory",
                    "Not enough memory to load " + FileUtils.getFileName(path, true),
                    R.drawable.ic_error);
            return -1;
        }
        if (project.playMode != 0) project.stopSong();
        WavReader audio = new WavReader(path);
        try {
            if (audio.pcm != 1 || audio.bitsPerSample != 16) {
                AndroidUtils.showAlert(activity, "Sorry",
                        "This file type is not supported.", R.drawable.ic_error);
                return -1;
            } else {
                boolean prevModified = project.modified;
                try {
                    Instrument tmpDrum = new Instrument(activity, project, -1);
                    String baseName = FileUtils.getFileName(path, false);
                    if (baseName.length() > 20)
                        baseName = baseName.substring(0, 20);
                    tmpDrum.name = baseName + " (Audio)";
                    tmpDrum.sounds[0].pan = 1;
                    tmpDrum.sounds[0].volume = 0;
                    tmpDrum.sounds[0].enabled = false;
                    tmpDrum.keyMode = 2;
                    int fileDur = (int) (audio.frameCount * 1000L / audio.sampleRate);
                    int dur = fileDur;
                    // Six slices per whole second, at most 127 and at least 1. Example: 3600 ms
                    // gives 3 * 6 = 18 slices.
                    int slices = Math.min(dur / 1000 * 6, 127);
                    if (slices == 0) slices = 1;
                    // Every slice has the same number of frames and the last one also takes the
                    // remainder. Example: 100 frames in 3 slices give 33, 33 and 34.
                    int sliceSamples = audio.frameCount / slices;
                    int lastSliceSamples = audio.frameCount - (slices - 1) * sliceSamples;
                    // Rounds the length down to whole seconds, then up when more than half a
                    // second was dropped. Example: 3600 ms becomes 4000 and 3400 ms becomes 3000;
                    // a clip under half a second counts as one second.
                    dur = dur / 1000 * 1000;
                    if (fileDur - dur > 500 || dur == 0) dur += 1000;
                    int newTempo;
                    if (changeTempo) {
                        // With changeTempo the tempo scales so the audio fits the rounded length.
                        // Example: 3600 ms rounded to 4000 gives defaultTempo * 4000 / 3600. A
                        // fileDur of 0 would divide by zero here.
                        newTempo = RhythmPlayer.defaultTempo * dur / fileDur;
                        if (kind >> 4 != 6) project.looping = false;
                    } else {
                        // Without changeTempo, the tempo is scaled the other way and the header
                        // length stays the real audio length, with project looping turned on.
                        newTempo = RhythmPlayer.defaultTempo * fileDur / dur;
                        if (kind >> 4 != 6) project.looping = true;
                        dur = fileDur;
                    }
                    // The slice length comes from the length before the 1000 minimum below, so
                    // that minimum only affects the header length.
                    int sliceDur = dur / slices;
                    if (dur < 1000) dur = 1000;
                    // Slices are centred on note 64. Example: 18 slices use notes 55 to 72, and
                    // 127 slices use notes 1 to 127.
                    int sliceIdx = 64 - slices / 2;
                    for (int j = 0; j < slices - 1; j++) {
                        tmpDrum.sounds[0].samples[j + sliceIdx] = new SampleData();
                        tmpDrum.sounds[0].samples[j + sliceIdx].loadFromAudio(
                                audio, Integer.toString(j), sliceSamples, (byte) 0);
                    }
                    tmpDrum.sounds[0].samples[slices + sliceIdx - 1] = new SampleData();
                    tmpDrum.sounds[0].samples[slices + sliceIdx - 1].loadFromAudio(
                            audio, Integer.toString(slices - 1), lastSliceSamples, (byte) 0);
                    project.instruments.modules.add(tmpDrum);
                    int instrId = project.instruments.modules.size() - 1;
                    // A parentId of 0 creates a new top-level header (parent -1) with a random id
                    // and the file name. Its length is 0.
                    if (parentId == 0) {
                        parentId = AndroidUtils.randomInt(Integer.MAX_VALUE, true);
                        setupHeader(
                                parentId, -1, FileUtils.getFileName(path, false),
                                (byte) 0, (byte) 0, false, false,
                                0, 0,
                                newTempo, 0, (byte) 0);
                    }
                    // kind holds a section type in its high nibble and a section number in its low
                    // nibble; 0 defaults to type 2, number 0.
                    if (kind == 0) kind = 32;
                    int sectionType = kind >> 4;
                    int sectionNo = kind & 0x0f;
                    // Type 1 links to a type-2 section header with the same number, creating it if
                    // needed, as the next header. Types 3 and 4 use -1, which playChannel follows
                    // back to the last visible header; other types use 0, which stops the channel.
                    switch (sectionType) {
                        case 1: {
                            TrackHeader sectionHeader = findHeader(parentId, sectionNo + 32);
                            if (sectionHeader == null) {
                                sectionHeader = setupHeader(
                                        AndroidUtils.randomInt(Integer.MAX_VALUE, true),
                                        parentId,
                                        RhythmPlayer.sectionNames[2] + " " + (sectionNo + 1),
                                        (byte) (sectionNo + 32), (byte) 1,
                                        true, true,
                                        1000, 0,
                                        newTempo, 0, (byte) 0);
                            }
                            sectionHdr = sectionHeader.startTick;
                            break;
                        }
                        case 3:
                        case 4:
                            sectionHdr = -1;
                            break;
                        default:
                            sectionHdr = 0;
                            break;
                    }
                    // An existing header with this parent and kind keeps its id but loses its old
                    // tracks.
                    TrackHeader header = findHeader(parentId, kind);
                    int dataId;
                    if (header == null) {
                        dataId = AndroidUtils.randomInt(Integer.MAX_VALUE, true);
                    } else {
                        dataId = header.startTick;
                        removeTracksOf(dataId);
                    }
                    // The header is visible only for section type 2 and repeats unless the type is
                    // 5.
                    TrackList track = addTrack(
                            setupHeader(
                                    dataId, parentId,
                                    RhythmPlayer.sectionNames[sectionType] + " " + (sectionNo + 1),
                                    (byte) kind, (byte) 1,
                                    sectionType == 2,
                                    sectionType != 5,
                                    dur, sectionHdr,
                                    newTempo, 0, (byte) 0
                            ).startTick
                    );
                    track.trackIndex = instrId;
                    track.player.mode = 1;
                    track.player.effects.bass = 150;
                    // One note per slice, each starting at j * sliceDur and lasting 10 longer than
                    // the slice so neighbouring slices overlap.
                    for (int j = 0; j < slices; j++)
                        track.addEvent((short) 2, 0, j + sliceIdx, 100, j * sliceDur, sliceDur + 10);
                    for (int i = 0; i < countModules(-1); i++) {
                        TrackList trk = getTrack(i);
                        if (trackListOf(trk.slot) != null && trackListOf(trk.slot).indexOf(getTrack(i)) == -1) {
                            trackListOf(trk.slot).add(getTrack(i));
                        }
                    }
                    return parentId;
                } finally {
                    // The project's modified flag is restored to its earlier value on every exit
                    // from this block.
                    project.modified = prevModified;
                    project.applyLoop(false);
                }
            }
        } finally {
            audio.close();
        }
    }

    /**
     * Creates a track for a header id and adds it to the modules and, when that header exists, to
     * its list. A track for an unknown id, such as -1, is only in modules.
     */
    public final TrackList addTrack(int slot) {
        TrackList newTrack = new TrackList(activity, project, slot);
        modules.add(newTrack);
        if (indexOfHeader(slot) >= 0) {
            trackListOf(slot).add(newTrack);
        }
        return newTrack;
    }

    /**
     * Finds or creates the header with this id and overwrites its fields. The parent goes in
     * endTick, the loop length in endPos, the next header id in velocity, the tempo in duration
     * (cut to a short) and the channel in command. startPos, color and tail are zeroed.
     */
    public final TrackHeader setupHeader(int newId, int parent, String name,
                                         byte type, byte layer, boolean visible, boolean loop,
                                         int length, int nextHeaderId,
                                         int tempo, int channel, byte data) {
        TrackHeader result = headerOf(newId);
        if (result == null) {
            result = new TrackHeader();
            result.startTick = newId;
            addHeader(result);
        }
        result.startTick = newId;
        result.endTick = parent;
        result.name = name;
        result.kind = type;
        result.layer = layer;
        result.visible = visible;
        result.repeat = loop;
        result.startPos = 0;
        result.endPos = length;
        result.velocity = nextHeaderId;
        result.color = 0;
        result.duration = (short) tempo;
        result.command = channel;
        result.param = data;
        result.tail = 0;
        return result;
    }

    @Override
    public final String typeName() {
        return "Tracks";
    }

    /**
     * Sets the held chord and retunes notes already sounding on key-mode-0 tracks of the channel's
     * current header. A chord of 0 closes all their voices.
     */
    public final synchronized void setChord(int channel, int chord) {
        if (channelCount < channel + 1)
            channelCount = channel + 1;
        chordMask = chord;
        chordRoot = findChordRoot(chord);
        if (channels[channel].current != null) {
            for (TrackList trk : trackListOf(channels[channel].current.startTick)) {
                if (project.instruments.getInstrument(trk.trackIndex).keyMode == 0) {
                    for (int j = 0; j < trk.player.activeCount; j++) {
                        if (chord == 0) trk.player.channels[j].Close = true;
                        // Only open voices at least 500 long are retuned. Each is matched to the
                        // first already passed note event with the same sound index, and it is
                        // replayed on the same voice only when the transposed note differs.
                        if (!trk.player.channels[j].Close
                                && trk.player.channels[j].Length >= 500) {
                            for (int i = 0; i < trk.nextIndex; i++) {
                                SequenceEvent event = trk.events.get(i);
                                if (event.type == 2
                                        && trk.player.channels[j].ID == event.index) {
                                    int note = trk.transposeNote(
                                            event.value, chordRoot,
                                            channels[channel].current);
                                    if (trk.player.channels[j].Key != note) {
                                        trk.player.playInstrument(
                                                event.index, note, event.param,
                                                false,
                                                trk.player.channels[j].Length, trk.trackIndex,
                                                trk.instrument, trk.gain, trk.pan, 0,
                                                trk.tempoFactor,
                                                trk.pedalDefault, trk.pedal, true,
                                                j, 0);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * After the module data, the headers replace the whole tree. Track 0 is then made the master
     * track, and each track is linked to its header's list.
     */
    @Override
    public final void readData(LittleEndianReader reader, boolean swap) throws IOException {
        super.readData(reader, swap);
        clearHeaders();
        int headerCount = Integer.reverseBytes(reader.readInt());
        for (int i = 0; i < headerCount; i++) {
            TrackHeader tmp = new TrackHeader();
            tmp.read(reader);
            addHeader(tmp);
        }
        // When the loaded first track uses an instrument other than 0, a new master track is
        // inserted in front of it instead of changing it.
        if (getTrack(0).trackIndex != 0) {
            TrackList newTrack = new TrackList(activity, project, 0);
            modules.add(0, newTrack);
            if (indexOfHeader(0) >= 0)
                trackListOf(0).add(newTrack);
            newTrack.name = "Master";
            newTrack.trackIndex = 0;
            newTrack.pedalDefault = 0;
        } else {
            getTrack(0).name = "Master";
            getTrack(0).trackIndex = 0;
            getTrack(0).pedalDefault = 0;
        }
        for (int i = 0; i < countModules(-1); i++) {
            TrackList trk = getTrack(i);
            if (trackListOf(trk.slot).indexOf(getTrack(i)) == -1)
                trackListOf(trk.slot).add(getTrack(i));
            TrackHeader hdr = headerOf(trk.slot);
            // Player mode 1 is used for the master track, tracks without a header, tracks under
            // layer-1 headers and tracks in mode 3. Tracks in mode 2 use player mode 2 and others
            // keep their mode.
            if ((i == 0 || hdr == null || hdr.layer == 1 || trk.mode == 3)) {
                trk.player.mode = 1;
            } else if (trk.mode == 2) {
                trk.player.mode = 2;
            }
        }
        if (!getTrack(0).slotUsed[0]) project.storeSlot(0);
    }

    @Override
    public final void writeData(LittleEndianWriter writer) throws IOException {
        super.writeData(writer);
        writer.writeLeInt(headers.size());
        for (TrackHeader header : headers)
            header.write(writer, 0, 0);
    }

    public final void sendControl(TrackList trk, short command, int value) {
        sendCommand(trk, command, -1, value, -1);
    }

    /**
     * A negative num asks for a generated event id. For commands 1, 2 and 4 with a note value, the
     * id packs a 16-bit tag, the channel and the value. Commands 2 and 4 draw a new tag for the
     * value, and command 1 reuses the stored one, so both ends of a note share an id. Example: tag
     * 5, channel 1, value 60 give 327680 + 256 + 60 = 327996. Values must be below 128.
     */
    public final void sendCommand(TrackList trk, short command, int num, int value, int key) {
        if (num < 0) {
            if (value >= 0 && (command == 2 || command == 4 || command == 1)) {
                if (trk.scratch == null)
                    trk.scratch = new int[128];
                if (command != 1) {
                    trk.scratch[value] = AndroidUtils.randomInt(65535, true);
                }
                num = (trk.scratch[value] << 16) + (project.channel << 8) + value;
            } else {
                num = AndroidUtils.randomInt(Integer.MAX_VALUE, true);
            }
            // Commands 51 to 54 with a generated id take the project channel as their key.
            if (command == 51 || command == 52 || command == 53 || command == 54) key = project.channel;
        }
        // The master track always queues with audio mode 0; in play mode 4 the event is also
        // handled at once at the current position.
        trk.queueCommand(command, num, value, key,
                trk == getTrack(0) ? 0 : project.audioMode);
        if (project.playMode == 4)
            trk.handleEvent(position, command, num, value, key);
    }

    /**
     * Sends a command only to repeating mode-3 tracks of the master header; in play mode 4 each is
     * also forwarded at the current position with a random id.
     */
    public final void broadcast(short command, int value, int key) {
        for (TrackList trk : masterTracks) {
            if (trk.repeat && trk.mode == 3) {
                trk.queueCommand(command, -1, value, key, 0);
                if (project.playMode == 4)
                    trk.forwardEvent(
                            position, command,
                            AndroidUtils.randomInt(Integer.MAX_VALUE, true),
                            value, key);
            }
        }
    }

    @Override
    public final void reset(boolean clearAll) {
        elapsedTicks = 0;
        lastTime = 0;
        position = 0;
        accumulated = 0;
        lastClock = 0;
        tick = 0;
        offset = 0;
        clearHeaders();
        repeatCount = 0;
        super.reset(clearAll);
    }

    /**
     * In play mode 4 the input samples go to repeating mode-2 tracks of the master header, tagged
     * with the position and a random id.
     */
    public final void addSamples(short[] input, int length) {
        for (TrackList trk : masterTracks) {
            if (trk.repeat && trk.mode == 2 && project.playMode == 4) {
                trk.addSamples(
                        position,
                        AndroidUtils.randomInt(Integer.MAX_VALUE, true),
                        input, length);
            }
        }
    }

    /**
     * Bit i is set when channel i has a current header or queued entries. Example: only channels 0
     * and 2 busy give 5.
     */
    public final int activeMask() {
        int n = 0;
        for (int i = 0; i < channelCount; i++) {
            if (channels[i].current != null || channels[i].queue.size() > 0) n |= (1 << i);
        }
        return n;
    }

    public final TrackList getTrack(int index) {
        return (TrackList) super.getModule(index);
    }

    /**
     * Returns the first header with this parent and kind. When a chord root is set, a later match
     * whose volume equals chordRoot / 12 is preferred; example: root 26 prefers volume 2. null
     * when nothing matches.
     */
    public final TrackHeader findHeader(int parentKey, int variantKey) {
        TrackHeader result = null;
        for (TrackHeader header : headers) {
            if (header.endTick == parentKey && header.kind == variantKey) {
                if (result == null) result = header;
                if (chordRoot < 0) break;
                if (header.volume == chordRoot / 12) {
                    result = header;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Without a chord mode, every held note adds its pitch class to a 12-bit mask; example: notes
     * 60 and 64 give bits 0 and 4, which is 17. With a chord mode, the preset for the lowest held
     * note's pitch class is returned.
     */
    public final int heldNotesMask() {
        int n = 0;
        for (int i = 0; i < 128; i++) {
            if (project.noteOnR[i]) {
                if (project.chordMode != 0) {
                    n = RhythmPlayer.chordPresets[project.chordMode - 1][i % 12];
                    break;
                } else {
                    n |= (1 << i % 12);
                }
            }
        }
        return n;
    }

    @Override
    public final MusicItem getModule(int index) {
        return getTrack(index);
    }

    @Override
    public final MusicItem addModule(int num) {
        return addTrack(num);
    }

    public final void rewind() {
        seek(0);
    }

    /**
     * One clock step of playback. In play modes 3 and 4 the master header and the channels are
     * played at position; in mode 0 only the channels are played, timed by tick. Other modes only
     * record the clock. The played headers are then added to history.
     */
    public final void advance() {
        now = project.clock;
        if (project.playMode == 3 || project.playMode == 4) {
            lastClock = now;
            forward = false;
            idle = true;
            repeatTarget = repeatCount;
            // The master header is played with no channel and no chord, so chord and slot rules do
            // not apply to it.
            processHeader(masterHeader, position, -1, 0);
            silent = true;
            for (index = 0; index < channelCount; index++) {
                if (channels[index].current != null) silent = false;
            }
            // When no channel has a header, the channel offset starts again from 0, so the next
            // header starts at its own beginning.
            if (silent) offset = 0;
            for (index = 0; index < channelCount; index++) {
                if (channels[index].queue.size() > 0) idle = false;
                if (channels[index].current == null)
                    playChannel(index, (int) (offset / RhythmPlayer.defaultTempo));
                if (channels[index].current != null)
                    processHeader(channels[index].current, (int) (offset / RhythmPlayer.defaultTempo), index, chordMask);
            }
            // idle only means every channel queue is empty. Outside play mode 4 the song stops
            // once position reaches repeatCount and the queues are empty, after every track's
            // notes are released.
            if (idle && project.playMode != 4 && position >= repeatTarget) {
                // stop all tracks when arrangement ends
                for (index = 0; index < this.countModules(-1); index++)
                    this.getTrack(index).player.releaseAll(false);
                project.stopSong();
            }
            // Times are kept multiplied by defaultTempo so fractional ticks are not lost between
            // calls.
            elapsedTicks += (now - lastTime) * project.tempo;
            offset += (now - lastTime) * project.tempo;
            position = (int) (elapsedTicks / RhythmPlayer.defaultTempo);
            lastTime = now;
            updateTiming(position);
        } else {
            lastTime = now;
            if (project.playMode == 0) {
                forward = false;
                silent = true;
                for (index = 0; index < channelCount; index++) {
                    if (channels[index].current != null) silent = false;
                }
                if (silent) offset = 0;
                for (index = 0; index < channelCount; index++) {
                    if (channels[index].current == null)
                        playChannel(index, (int) (offset / RhythmPlayer.defaultTempo));
                    if (channels[index].current != null)
                        processHeader(channels[index].current, (int) (offset / RhythmPlayer.defaultTempo), index, chordMask);
                }
                accumulated += (now - lastClock) * project.tempo;
                offset += (now - lastClock) * project.tempo;
                tick = (int) (accumulated / RhythmPlayer.defaultTempo);
                lastClock = now;
                updateTiming(tick);
            }
        }
        if (masterHeader != null && !history.contains(masterHeader)) {
            history.add(masterHeader);
        }
        for (index = 0; index < channelCount; index++) {
            if (channels[index].current != null && !history.contains(channels[index].current)) {
                history.add(channels[index].current);
            }
        }
        // Headers are added at most once; a single oldest entry is dropped per call while the list
        // is longer than 16.
        if (history.size() > 16) {
            history.remove(0);
        }
    }

    @Override
    public final boolean removeModule(int index) {
        for (int i = 0; i < trackLists.size(); i++) {
            int n = trackLists.get(i).indexOf(getTrack(index));
            if (n != -1) {
                trackLists.get(i).remove(n);
            }
        }
        return super.removeModule(index);
    }

    @Override
    public final int countModules(int key) {
        int result = 0;
        if (key == -1) {
            result = modules.size();
        } else {
            if (trackListOf(key) != null)
                result = trackListOf(key).size();
        }
        return result;
    }

    public final void setPosition(int tick) {
        // elapsedTicks is kept scaled by defaultTempo so advance() continues from the new
        // position.
        position = tick;
        elapsedTicks = (long) position * RhythmPlayer.defaultTempo;
    }

    /**
     * Returns the index of the first matching id in headerIds, which is also the index used into
     * headers and trackLists, or -1.
     */
    public final int indexOfHeader(int hdr) {
        if (headerIds != null && headerIds.contains(hdr)) {
            return headerIds.indexOf(hdr);
        }
        return -1;
    }

    public final ArrayList<TrackList> trackListOf(int hdr) {
        if (headerIds != null && headerIds.contains(hdr)) {
            return trackLists.get(headerIds.indexOf(hdr));
        }
        return null;
    }

    public final TrackHeader headerOf(int hdr) {
        int i = indexOfHeader(hdr);
        if (i >= 0) return headers.get(i);
        return null;
    }

    public final void removeHeader(int hdr) {
        // applyLoop runs even when removal throws.
        try {
            removeHeaderTree(hdr, true, true);
        } finally {
            project.applyLoop(false);
        }
    }

    /**
     * Sends command 202 with the chord value to repeating mode-3 tracks of the master header, as
     * broadcast does for other commands.
     */
    public final void sendChord(int value) {
        for (TrackList trk : masterTracks) {
            if (trk.repeat && trk.mode == 3) {
                trk.queueCommand((short) 202, -1, value, -1, 0);
                if (project.playMode == 4)
                    trk.forwardEvent(
                            position, (short) 202,
                            AndroidUtils.randomInt(Integer.MAX_VALUE, true),
                            value, 0);
            }
        }
    }

    /**
     * Needs at least three pitch classes in the mask. Picks the entry of project.chordMasks
     * sharing the most pitch classes, at least three; on a tie the earlier entry stays. Example:
     * C, E and G (mask 145) match a mask with bits 0, 4 and 7 with a count of 3. Returns -1 when
     * nothing qualifies.
     */
    public final int findChordRoot(int notes) {
        int result = -1;
        int bits = 0;
        for (int j = 0; j < 12; j++) {
            if ((notes & (1 << j)) != 0) bits++;
        }
        if (bits >= 3) {
            int maxBits = 0;
            for (int i = 0; i < project.chordCount * 12; i++) {
                int k = 0;
                for (int j = 0; j < 12; j++) {
                    if ((project.chordMasks[i] & (1 << j)) != 0 && (notes & (1 << j)) != 0) {
                        k++;
                    }
                }
                if (k >= 3 && maxBits < k) {
                    maxBits = k;
                    result = i;
                }
            }
        }
        return result;
    }

    /**
     * Latest end tick among all tracks for -1, or among one header's tracks, and 0 when the header
     * is unknown or empty.
     */
    public final int maxLength(int header) {
        int n = 0;
        if (header == -1) {
            for (int i = 0; i < countModules(-1); i++) {
                if (n < getTrack(i).getEndTick())
                    n = getTrack(i).getEndTick();
            }
        } else {
            if (trackListOf(header) != null) {
                for (TrackList trk : trackListOf(header)) {
                    if (n < trk.getEndTick())
                        n = trk.getEndTick();
                }
            }
        }
        return n;
    }

    public final void seek(int pos) {
        // The position is clamped between 0 and the end of the master header's tracks. Each master
        // track then has its notes released and its event index moved to that position.
        setPosition(Math.min(Math.max(pos, 0), maxLength(0)));
        for (TrackList trk : trackListOf(0)) {
            trk.player.releaseAll(true);
            trk.findIndexAt(position);
        }
    }
}

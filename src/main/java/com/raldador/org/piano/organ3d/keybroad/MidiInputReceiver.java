/*
 * Receives MIDI callbacks and logs every message before acting on it. Note on and note off play or
 * release keys through the activity when bit 1 of midiFlags is set, keeping midiKeys in step and
 * setting updateFlags bits (1 for the keyboard, 8 when showMidi is on). Pitch bend is scaled to
 * -100..100, and controller 64 drives a player command. Other controllers, program changes and raw
 * bytes are looked up in keyMap, and any match is handed to the UI thread as an action object.
 */
package com.raldador.org.piano.organ3d.keybroad;

import com.solvavio.nettoyeur.midi.MidiReceiver;

final class MidiInputReceiver implements MidiReceiver {
    final MainActivity activity;

    MidiInputReceiver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onNoteOn(int channel, int key, int velocity) {
        // Logging happens before the flag check, so messages are recorded even when note input is
        // off.
        MainActivity.logMidiMessage(this.activity, "NoteOn: " + channel + " Key:" + key + " Velocity:" + velocity);
        if ((this.activity.midiFlags & 1) != 0 && channel >= 0 && channel < 16 && key >= 0 && key < 128) {
            int midiNo = key % 128;
            // A velocity of 0, or a key that is already sounding, releases the key instead of
            // starting it. A velocity of 0 on a silent key does nothing.
            if (velocity <= 0 || this.activity.player.noteOnL[midiNo]) {
                if (this.activity.player.noteOnL[midiNo]) {
                    this.activity.midiKeys[midiNo] = false;
                    MainActivity.playNoteOff(this.activity, midiNo);
                }
            } else {
                this.activity.midiKeys[midiNo] = true;
                // A velocityScale of 0 fixes the level at 100. Otherwise the level is scale ×
                // velocity / 127, capped at 200. For example, scale 127 with velocity 64 gives 64,
                // and scale 254 with velocity 127 gives 254, which is capped to 200. The accent
                // flag is set only when velocity exceeds accentVelocity.
                int scaledVelocity = this.activity.velocityScale == 0 ? 100 : Math.min(200, (this.activity.velocityScale * velocity) / 127);
                MainActivity.playNoteOn(this.activity, midiNo, scaledVelocity, velocity > this.activity.accentVelocity);
                // Shift the visible keyboard until the played key is in range
                if (this.activity.autoShift && (midiNo < this.activity.lowKey || midiNo >= this.activity.highKey)) {
                    // Each step moves one octave and calls updateKeyboard before the key is
                    // checked again. Octave stays within 0..9, so both loops end at those limits
                    // even if the key is still out of range.
                    while (midiNo < this.activity.lowKey && this.activity.octave > 0) {
                        this.activity.octave--;
                        this.activity.updateKeyboard();
                    }
                    while (midiNo >= this.activity.highKey && this.activity.octave < 9) {
                        this.activity.octave++;
                        this.activity.updateKeyboard();
                    }
                    this.activity.updateFlags |= 1;
                }
            }
            if (this.activity.showMidi) {
                this.activity.updateFlags |= 8;
            }
        }
    }

    @Override
    public final void onNoteOff(int channel, int key, int velocity) {
        MainActivity.logMidiMessage(this.activity, "NoteOff: " + channel + " Key:" + key + " Velocity:" + velocity);
        // Unlike note on, there is no channel or key range check here. Every note off clears
        // midiKeys and releases the note, whether or not it was sounding, and % 128 keeps a
        // non-negative key inside the 128-entry array.
        if ((this.activity.midiFlags & 1) != 0) {
            int midiNo = key % 128;
            this.activity.midiKeys[midiNo] = false;
            MainActivity.playNoteOff(this.activity, midiNo);
            if (this.activity.showMidi) {
                this.activity.updateFlags |= 8;
            }
        }
    }

    @Override
    public final void onPolyAftertouch(int channel, int key, int velocity) {
        MainActivity.logMidiMessage(this.activity, "PolyAftertouch: " + channel + " Key:" + key + " Velocity:" + velocity);
    }

    @Override
    public final void onAftertouch(int channel, int value) {
        MainActivity.logMidiMessage(this.activity, "Aftertouch: " + channel + " Velocity:" + value);
    }

    @Override
    public final void onPitchBend(int channel, int value) {
        MainActivity.logMidiMessage(this.activity, "Pitchbend: " + channel + " Value:" + value);
        // Integer division truncates toward zero. For example, 4096 gives 50, 8191 gives 99 and
        // -8192 gives -100, and anything beyond ±100 is clamped, so 16383 (199) becomes 100.
        this.activity.pitchBend = (value * 100) / 8192;
        this.activity.pitchBend = Math.min(Math.max(-100, this.activity.pitchBend), 100);
    }

    @Override
    public final void onControlChange(int channel, int control, int value) {
        MainActivity.logMidiMessage(this.activity, "Control: " + channel + " , " + control + " , " + value);
        switch (control) {
            // Sustain pedal
            case 64:
                // Only a value of exactly 127 sends command 12; every other value, including 64 to
                // 126, sends command 11.
                if (value == 127) {
                    this.activity.player.dispatchCommand((short) 12, -1, 0, 0);
                } else {
                    this.activity.player.dispatchCommand((short) 11, -1, 0, 0);
                }
                this.activity.updateFlags |= 1;
                return;
            default:
                // The lookup uses the type "Control", the channel, the controller number and the
                // raw value. With no mapping the message is ignored.
                ControlMapping controlMapping = this.activity.keyMap.find("Control", channel, control, value);
                if (controlMapping != null) {
                    int key = controlMapping.code;
                    int mappedValue = controlMapping.value;
                    // The value is turned into a percentage with integer division, so 64 gives 50
                    // and 127 gives 100.
                    int percent = (value * 100) / 127;
                    this.activity.runOnUiThread(new ControlChangeAction(this, key, percent, mappedValue));
                    return;
                }
                return;
        }
    }

    @Override
    public final void onProgramChange(int channel, int program) {
        MainActivity.logMidiMessage(this.activity, "Program: " + channel + " , " + program);
        ControlMapping controlMapping = this.activity.keyMap.find("Program", channel, program, 0);
        if (controlMapping != null) {
            int key = controlMapping.code;
            int value = controlMapping.value;
            this.activity.runOnUiThread(new ProgramChangeAction(this, key, value));
        }
    }

    @Override
    public final void onRawByte(byte raw) {
        MainActivity.logMidiMessage(this.activity, "Raw: " + 0 + " , " + raw);
        // Raw bytes are looked up with channel 0 and value 0. A Java byte is signed, so a byte of
        // 0xF8 arrives as -8.
        ControlMapping controlMapping = this.activity.keyMap.find("Raw", 0, raw, 0);
        if (controlMapping != null) {
            int key = controlMapping.code;
            int value = controlMapping.value;
            this.activity.runOnUiThread(new RawByteAction(this, key, value));
        }
    }
}

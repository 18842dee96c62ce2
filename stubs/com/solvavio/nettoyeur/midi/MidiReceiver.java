// Stand-in: the USB MIDI library's receiver of MIDI events, with the methods the app implements.
package com.solvavio.nettoyeur.midi;

public interface MidiReceiver {
  void onNoteOff(int channel, int key, int velocity);

  void onNoteOn(int channel, int key, int velocity);

  void onPolyAftertouch(int channel, int key, int velocity);

  void onControlChange(int channel, int control, int value);

  void onProgramChange(int channel, int program);

  void onAftertouch(int channel, int velocity);

  void onPitchBend(int channel, int value);

  void onRawByte(byte value);
}

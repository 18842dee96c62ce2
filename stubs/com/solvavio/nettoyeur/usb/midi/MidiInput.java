// Stand-in: the USB MIDI library's input endpoint of a device. No USB device is attached here: the
// bytes a device sends arrive through this pipe (a PipedOutputStream connected to it), and
// setReceiver passes them on as MIDI events.
package com.solvavio.nettoyeur.usb.midi;

import com.solvavio.nettoyeur.midi.MidiReceiver;

import java.io.IOException;
import java.io.PipedInputStream;

public class MidiInput extends PipedInputStream {
  /**
   * Reads the device's bytes on a thread of their own until the device closes, and hands each
   * channel message to receiver (running status kept); system bytes and stray data go on raw.
   */
  public void setReceiver(final MidiReceiver receiver) {
    Thread reader = new Thread() {
      @Override public void run() {
        int status = 0, count = 0;
        int[] data = new int[2];
        try {
          for (int b; (b = read()) >= 0;) {
            if (b >= 0x80 && b < 0xf0) {
              status = b;
              count = 0;
            } else if (b >= 0xf0 || status == 0) {
              // System exclusive and common messages end the running status; real-time ones do not.
              status = b >= 0xf0 && b < 0xf8 ? 0 : status;
              receiver.onRawByte((byte) b);
            } else {
              data[count++] = b;
              int type = status & 0xf0, channel = status & 0x0f;
              if (count < (type == 0xc0 || type == 0xd0 ? 1 : 2)) {
                continue;
              }
              count = 0;
              switch (type) {
                case 0x80: receiver.onNoteOff(channel, data[0], data[1]); break;
                case 0x90: receiver.onNoteOn(channel, data[0], data[1]); break;
                case 0xa0: receiver.onPolyAftertouch(channel, data[0], data[1]); break;
                case 0xb0: receiver.onControlChange(channel, data[0], data[1]); break;
                case 0xc0: receiver.onProgramChange(channel, data[0]); break;
                case 0xd0: receiver.onAftertouch(channel, data[0]); break;
                default: receiver.onPitchBend(channel, data[0] | data[1] << 7); break;
              }
            }
          }
        } catch (IOException e) {
          // No device is connected, or it is gone: nothing more arrives.
        }
      }
    };
    reader.setDaemon(true);
    reader.start();
  }
}

/*
 * Loads, stores and saves one sample: its name, playback settings, loop points and PCM audio held
 * in a PcmBuffer. The audio lives in a Java short array after loadFromAudio or in native memory
 * after read, and write serializes whichever one is present. While a player is loading a song,
 * bufferSize is a 1-based index into the player's preloaded buffers. In that case no sample bytes
 * are moved, and clearSample leaves that memory to the player.
 */
package com.garberex.android.music3;

import com.garberex.android.audio3.WavReader;
import com.garberex.android.files.FileUtils;
import com.garberex.android.files.LittleEndianReader;
import com.garberex.android.files.LittleEndianWriter;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

final class SampleData {
  String name;
  PcmBuffer data;
  int volume;
  int pitch;
  int duration;
  int tuning;
  byte flags;
  int loopStart;
  int loopEnd;

  public SampleData() {
    this.name = "";
    this.data = new PcmBuffer();
  }

  /**
   * Resets the name, settings and loop points and drops the audio; sample rate, channel count and
   * frame count keep their values.
   */
  public final void clearSample() {
    name = "";
    data.samples = null;
    if (data.buffer != null) {
      // a buffer shared with the player's preloaded buffers (bufferSize > 0) is the player's to free
      if (data.bufferSize == 0) NMusic.FreeMem(data.buffer);
      data.buffer = null;
    }
    data.bufferSize = 0;
    volume = 0;
    pitch = 0;
    duration = 0;
    flags = 0;
    loopStart = 0;
    loopEnd = 0;
  }

  public final void read(LittleEndianReader rd, String version, RhythmPlayer player) throws IOException {
    clearSample();
    name = rd.readFixedString(32);
    // This 16-bit rate is only a fallback for when the 32-bit rate read next is zero.
    int sampleRate = Short.reverseBytes(rd.readShort()) & 0x0000FFFF;
    data.bitsPerSample = rd.readByte();
    data.channels = rd.readByte();
    data.sampleRate = Integer.reverseBytes(rd.readInt());
    if (data.sampleRate == 0) {
      data.sampleRate = sampleRate;
    }
    data.bufferSize = Integer.reverseBytes(rd.readInt());
    // A nonzero bufferSize survives only when the version is not before "1.2.7" and the player is
    // loading a song.
    if (version.compareTo("1.2.7") < 0 || player == null || !player.loadingSong) {
      data.bufferSize = 0;
    }
    data.frameCount = Integer.reverseBytes(rd.readInt());
    if (data.frameCount > 2880000) throw new IOException("Invalid sample length");
    Integer.reverseBytes(rd.readInt());
    if (data.sampleRate == 0) data.sampleRate = 48000;
    // samples are always kept as 16-bit
    data.bitsPerSample = 16;
    if ((data.channels <= 0) || (data.channels > 2)) data.channels = 2;

    if (version.compareTo("1.10") < 0) data.channels = 2;
    volume = Integer.reverseBytes(rd.readInt());
    pitch = Integer.reverseBytes(rd.readInt());
    duration = Integer.reverseBytes(rd.readInt());
    tuning = Integer.reverseBytes(rd.readInt());
    flags = rd.readByte();
    rd.readByte();
    rd.readByte();
    rd.readByte();
    loopStart = Integer.reverseBytes(rd.readInt());
    loopEnd = Integer.reverseBytes(rd.readInt());
    // Loop points are clamped into the audio: with 1000 frames, a stored loopEnd of 5000 becomes
    // 999, and a loopStart of 1200 then becomes 999 too.
    loopEnd = Math.min(data.frameCount - 1, loopEnd);
    loopStart = Math.min(loopEnd, loopStart);
    for (int i = 0; i < 16; i++) {
      rd.readByte();
    }
    // A stereo frame holds two samples, the right one at offset 1; a mono frame holds one.
    if (data.channels == 1) {
      data.channelShift = 0;
      data.rightOffset = 0;
    } else {
      data.channelShift = 1;
      data.rightOffset = 1;
    }
    if (data.frameCount <= 0) return;
    // Without a usable player buffer, the sample bytes follow in the stream and are copied into
    // newly allocated native memory.
    if ((player == null) || (data.bufferSize == 0) || (player.sampleLengths == null) || (player.sampleBuffers == null)) {
      data.bufferSize = 0;
      ByteBuffer dataBuf = ByteBuffer.allocate(data.getByteLength());
      dataBuf.order(ByteOrder.LITTLE_ENDIAN);
      rd.read(dataBuf.array(), 0, data.getByteLength());
      data.buffer = NMusic.allocBuffer(data.getByteLength());
      data.buffer.put(dataBuf);
      dataBuf.clear();
    } else if ((data.bufferSize > 0) && ((data.bufferSize - 1) < player.sampleLengths.length)
        && ((data.bufferSize - 1) < player.sampleBuffers.length)) {
      // sample data is shared with the player's preloaded buffers
      data.frameCount = player.sampleLengths[data.bufferSize - 1] / (data.channels * (data.bitsPerSample / 8));
      data.buffer = player.sampleBuffers[data.bufferSize - 1];
    }
  }

  /**
   * Writes the layout that read expects. Sample bytes follow only when bs is 0; while the player
   * is loading a song, the nonzero bufferSize is written in their place.
   */
  public final void write(LittleEndianWriter wr, RhythmPlayer player) throws IOException {
    int bs;
    wr.writeFixedString(name);
    wr.writeLeShort((short) (data.sampleRate & 0xFFFF));
    wr.writeByte(data.bitsPerSample);
    wr.writeByte(data.channels);
    wr.writeLeInt(data.sampleRate);
    if ((player == null) || (!player.loadingSong)) bs = 0;
    else bs = data.bufferSize;
    wr.writeLeInt(bs);
    wr.writeLeInt(data.frameCount);
    wr.writeLeInt(0);
    wr.writeLeInt(volume);
    wr.writeLeInt(pitch);
    wr.writeLeInt(duration);
    wr.writeLeInt(tuning);
    wr.writeByte(flags);
    wr.writeByte(0);
    wr.writeByte(0);
    wr.writeByte(0);
    wr.writeLeInt(loopStart);
    wr.writeLeInt(loopEnd);
    for (int i = 0; i < 16; i++) {
      wr.writeByte(0);
    }
    if (bs == 0) {
      ByteBuffer dataBuf = ByteBuffer.allocate(data.getByteLength());
      dataBuf.order(ByteOrder.LITTLE_ENDIAN);
      if (data.samples == null) {
        NMusic.copyToArray(data.buffer, dataBuf.array());
      } else {
        // The short view takes the little-endian order set just before, so each sample is stored
        // low byte first.
        dataBuf.asShortBuffer().put(data.samples);
      }
      wr.write(dataBuf.array(), 0, data.getByteLength());
      dataBuf.clear();
    }
  }

  /**
   * A frameLength of 0 takes the whole file. Either way the count is capped at 2880000 frames, and
   * the loop spans every loaded frame.
   */
  public final void loadFromAudio(WavReader reader, String newName, int frameLength, byte newFlags) throws IOException {
    clearSample();
    name = newName;
    data.sampleRate = reader.sampleRate;
    data.bitsPerSample = (byte) reader.bitsPerSample;
    data.channels = (byte) reader.channels;
    if (frameLength == 0) frameLength = reader.frameCount;
    data.frameCount = Math.min(frameLength, 2880000);
    volume = 100;
    pitch = 0;
    duration = 0;
    tuning = 0;
    flags = newFlags;
    loopStart = 0;
    loopEnd = data.frameCount - 1;
    if (data.channels == 1) {
      data.channelShift = 0;
      data.rightOffset = 0;
    } else {
      data.channelShift = 1;
      data.rightOffset = 1;
    }
    data.samples = new short[data.getByteLength() / 2];
    reader.readSamples(data.samples, data.frameCount);
  }

  public final boolean loadFile(String fileName, byte flags) throws IOException {
    WavReader reader = new WavReader(fileName);
    try {
      // Only PCM 16-bit audio is accepted; other formats return false, and the reader is closed in
      // both cases.
      if (reader.pcm != 1 || reader.bitsPerSample != 16) return false;
      loadFromAudio(reader, FileUtils.getFileName(fileName, false), 0, flags);
    } finally {
      reader.close();
    }
    return true;
  }
}

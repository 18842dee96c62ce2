/*
 * Exposes the native nmusic library: channel mixing, native sample memory, and OpenSL audio output
 * and recording. The static wrappers call the matching native functions and turn any thrown
 * Exception into a null or false result. Callers therefore learn of a failure only through the
 * return value.
 */
package com.garberex.android.music3;

import java.nio.ByteBuffer;

public class NMusic {
  // loads the native 'nmusic' library
  static {
    // Runs once when the class is first initialized, before any native method here can be called.
    System.loadLibrary("nmusic");
  }

  public native static int code(String s, int size);

  public native static boolean ChannelProcess(int interpolation, Channel channel, ByteBuffer buffer, long[] left, long[] right, int frames, int lastFrame, int loopStart, boolean looping, int frameShift, int channelOffset);

  public native static ByteBuffer GetMem(long size);

  public native static void FreeMem(ByteBuffer buffer);

  public native static void MemToByteArray(ByteBuffer buffer, byte[] dest, long offset, long size);

  public native static boolean OpenSLStart(int deviceApiLevel, int deviceSampleRate, int deviceBufferFrames);

  public native static void OpenSLStop();

  public native static void OpenSLMix(short[] output, short[] input, int length, int leftVolume, int rightVolume);

  public native static void OpenSLWrite(short[] output, int length);

  public native static boolean OpenSLRecordStart();

  public native static void OpenSLRecordStop();

  /**
   * Returns null when GetMem throws, so callers must check the result before use.
   */
  public static ByteBuffer allocBuffer(long bytes) {
    ByteBuffer result = null;
    try {
      result = GetMem(bytes);
    } catch (Exception e) {
    }
    return result;
  }

  public static void copyToArray(ByteBuffer buffer, byte[] array) {
    // Copies array.length bytes starting at offset 0 of buffer, so buffer must hold at least that
    // many bytes.
    MemToByteArray(buffer, array, 0, array.length);
  }

  /**
   * True only means that OpenSLStop returned without throwing.
   */
  public static boolean stopOpenSL() {
    boolean result = false;
    try {
      OpenSLStop();
      result = true;
    } catch (Exception e) {
    }
    return result;
  }

  public static boolean startOpenSL(int deviceApiLevel, int deviceSampleRate, int deviceBufferFrames) {
    boolean result = false;
    try {
      result = OpenSLStart(deviceApiLevel, deviceSampleRate, deviceBufferFrames);
    } catch (Exception e) {
    }
    return result;
  }

  public static boolean startRecord() {
    boolean result = false;
    try {
      result = OpenSLRecordStart();
    } catch (Exception e) {
    }
    return result;
  }

  public static boolean stopRecord() {
    boolean result = false;
    try {
      OpenSLRecordStop();
      result = true;
    } catch (Exception e) {
    }
    return result;
  }
}

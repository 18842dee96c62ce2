/*
 * Keeps 128 sample slots, all empty at start, plus a bank name, volume, pan and an enabled flag.
 */
package com.garberex.android.music3;

final class SampleBank {
  String name;
  byte volume;
  byte pan;
  boolean enabled;
  SampleData[] samples;

  public SampleBank() {
    this.name = "";
    this.volume = (byte) 10;
    this.pan = 0;
    this.enabled = false;
    this.samples = new SampleData[128];
    for (int i = 0; i < samples.length; i++) {
      samples[i] = null;
    }
  }

  /**
   * A slot counts only when it exists, has data in Java samples or native memory, and has at least
   * one frame; an index outside 0 to 127 throws.
   */
  public final boolean hasSample(int index) {
    return (samples[index] != null)
        && ((samples[index].data.samples != null) || (samples[index].data.buffer != null))
        && (samples[index].data.frameCount > 0);
  }

  public final void removeSample(int index) {
    if (samples[index] == null) return;
    // shared player buffers are not freed here
    if (samples[index].data.bufferSize == 0) samples[index].clearSample();
    samples[index] = null;
  }
}

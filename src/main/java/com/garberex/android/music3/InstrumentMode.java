/*
 * Builds an instrument mode with an empty name, eight vibrato parameter sets and its own effect
 * chain, and can later take over another mode's mixer and vibrato values.
 */
package com.garberex.android.music3;

import com.garberex.android.audio3.EffectChain;

/**
 * One mode of an instrument: the sound it plays, eight channels of vibrato parameters and a mixer
 * chain.
 */
final class InstrumentMode {
  String name;
  int soundIndex;
  int selected;
  byte[] channelMask;
  VibratoParams[] channels;

  EffectChain mixer;

  public InstrumentMode() {
    this.name = "";
    this.soundIndex = 0;
    this.selected = -1;
    this.channelMask = new byte[]{
        (byte) -1,
        (byte) -1,
        (byte) -1,
        (byte) -1,
        (byte) -1,
        (byte) -1,
        (byte) -1,
        (byte) -1};
    this.channels = new VibratoParams[8];
    this.mixer = new EffectChain();
    for (int i = 0; i < channels.length; i++) {
      // Slot i gets preset i: slots 0 to 3 get applyPreset's values, while 4 to 7 match no case
      // and keep zero numbers.
      channels[i] = new VibratoParams(i);
    }
  }

  /**
   * channels1 needs at least eight entries; values go into the existing objects rather than
   * sharing the passed ones.
   */
  public final void copyFrom(EffectChain mixer1, VibratoParams[] channels1) {
    mixer.copySettings(mixer1);
    for (int i = 0; i < channels.length; i++) {
      channels[i].copyFrom(channels1[i]);
    }
  }
}

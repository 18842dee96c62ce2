package com.garberex.android.music3;

import android.app.AlertDialog;
import android.content.Context;

import com.garberex.android.files.LittleEndianReader;
import com.garberex.android.files.LittleEndianWriter;
import com.garberex.android.tools3.R;

import java.io.IOException;

/**
 * Per-channel vibrato settings; readFrom and writeTo must keep the same byte layout.
 */
public final class VibratoParams {
  public boolean on;
  public boolean enabled;
  public boolean oneShot;
  public int startDelay;
  public int speed;
  public int depth;
  public int gain;

  public VibratoParams(int defaultIndex) {
    on = false;
    applyPreset(defaultIndex);
  }

  /**
   * Indexes outside 0 to 3 only clear enabled and oneShot and leave the numeric values unchanged.
   */
  public final void applyPreset(int index) {
    enabled = false;
    oneShot = false;
    switch(index) {
    case 1:
      startDelay = 0;
      speed = 40;
      depth = 120;
      gain = 0;
      oneShot = true;
      break;
    case 2:
      startDelay = 100;
      speed = 20;
      depth = 50;
      gain = 0;
      break;
    case 0:
      startDelay = 60;
      speed = 70;
      depth = 0;
      gain = -6;
      break;
    case 3:
      startDelay = 120;
      speed = 30;
      depth = 50;
      gain = 120;
      break;
    }
  }

  /**
   * Layout: on, three padding booleans, 16 padding bytes, startDelay, enabled, oneShot, two
   * padding booleans, then speed, depth and gain.
   */
  public final void readFrom(LittleEndianReader rd) throws IOException {
    on = rd.readBoolean();
    rd.readBoolean();
    rd.readBoolean();
    rd.readBoolean();
    for (int i = 0; i < 16; i++) {
      rd.readByte();
    }
    // The reader's int is swapped back to give the little-endian value that writeLeInt stores.
    startDelay = Integer.reverseBytes(rd.readInt());
    enabled = rd.readBoolean();
    oneShot = rd.readBoolean();
    rd.readBoolean();
    rd.readBoolean();
    speed = Integer.reverseBytes(rd.readInt());
    depth = Integer.reverseBytes(rd.readInt());
    gain = Integer.reverseBytes(rd.readInt());
  }

  public final void writeTo(LittleEndianWriter wr) throws IOException {
    wr.writeBoolean(on);
    wr.writeBoolean(false);
    wr.writeBoolean(false);
    wr.writeBoolean(false);
    for (int i = 0; i < 16; i++) {
      wr.writeByte(0);
    }
    wr.writeLeInt(startDelay);
    wr.writeBoolean(enabled);
    wr.writeBoolean(oneShot);
    wr.writeBoolean(false);
    wr.writeBoolean(false);
    wr.writeLeInt(speed);
    wr.writeLeInt(depth);
    wr.writeLeInt(gain);
  }

  /**
   * Copies every setting field, so the two objects share no state afterwards.
   */
  public final void copyFrom(VibratoParams params) {
    on = params.on;
    startDelay = params.startDelay;
    enabled = params.enabled;
    oneShot = params.oneShot;
    speed = params.speed;
    depth = params.depth;
    gain = params.gain;
  }

  public final void showVolumeDialog(final String title, final Context context) {
    VibratoParams$1 adapter = new VibratoParams$1(this, context, R.layout.lst_volume,
        new String[] {"Start Delay", "Speed", "Depth", "Gain"});
    new AlertDialog.Builder(context)
        .setTitle(title)
        .setAdapter(adapter, null)
        .setNegativeButton(context.getString(R.string.close), null)
        .show();
  }
}

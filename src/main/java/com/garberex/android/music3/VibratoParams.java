/*
 * Stores one set of vibrato parameters: start delay, speed, depth and gain, plus on, enabled and
 * one-shot flags. It fills them from numbered presets, reads and writes them in a fixed binary
 * layout, and edits them in a dialog. The dialog's adapter binds one seek bar row per parameter.
 * Each row's listener writes the converted bar position straight back into this object, so changes
 * take effect without a confirm step.
 */
package com.garberex.android.music3;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garberex.android.files.LittleEndianReader;
import com.garberex.android.files.LittleEndianWriter;
import com.garberex.android.tools3.R;

import java.io.IOException;

public final class VibratoParams {
  public boolean on;
  public boolean enabled;
  public boolean oneShot;
  public int startDelay;
  public int speed;
  public int depth;
  public int gain;

  /**
   * The preset index picks the starting values; on always starts false, and no preset changes it.
   */
  public VibratoParams(int defaultIndex) {
    on = false;
    applyPreset(defaultIndex);
  }

  /**
   * enabled and oneShot are cleared before the switch, so only preset 1 ends with oneShot set.
   * Indices other than 0 to 3 leave the four numeric fields unchanged, which in a new object means
   * zero.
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
   * The layout is the on flag, then three booleans and 16 bytes that are skipped, then startDelay,
   * enabled, oneShot, two more skipped booleans, and finally speed, depth and gain. Each int is
   * byte-swapped after readInt, as SampleData.read does.
   */
  public final void readFrom(LittleEndianReader rd) throws IOException {
    on = rd.readBoolean();
    rd.readBoolean();
    rd.readBoolean();
    rd.readBoolean();
    for (int i = 0; i < 16; i++) {
      rd.readByte();
    }
    startDelay = Integer.reverseBytes(rd.readInt());
    enabled = rd.readBoolean();
    oneShot = rd.readBoolean();
    rd.readBoolean();
    rd.readBoolean();
    speed = Integer.reverseBytes(rd.readInt());
    depth = Integer.reverseBytes(rd.readInt());
    gain = Integer.reverseBytes(rd.readInt());
  }

  /**
   * Must stay in step with readFrom field for field; the skipped positions are written as false or
   * zero.
   */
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

  public final void copyFrom(VibratoParams params) {
    on = params.on;
    startDelay = params.startDelay;
    enabled = params.enabled;
    oneShot = params.oneShot;
    speed = params.speed;
    depth = params.depth;
    gain = params.gain;
  }

  /**
   * Shows one row per label, and the labels' order must match the index cases in
   * VibratoRowAdapter.getView. Rows have no click action, and the close button only dismisses the
   * dialog.
   */
  public final void showVolumeDialog(final String title, final Context context) {
    VibratoRowAdapter adapter = new VibratoRowAdapter(this, context, R.layout.lst_volume,
        new String[] {"Start Delay", "Speed", "Depth", "Gain"});
    new AlertDialog.Builder(context)
        .setTitle(title)
        .setAdapter(adapter, null)
        .setNegativeButton(context.getString(R.string.close), null)
        .show();
  }

  static final class VibratoRowAdapter extends ArrayAdapter<String> {
    final VibratoParams params;

    VibratoRowAdapter(VibratoParams params, Context context, int resource, String[] items) {
      super(context, resource, android.R.id.text1, items);
      this.params = params;
    }

    @Override
    public final View getView(int index, View convertView, ViewGroup parent) {
      // The base adapter fills text1 with the label, and the row layout must also provide the
      // value and seekbar views. A new listener is set on every bind because a recycled row view
      // may come from another parameter.
      View view = super.getView(index, convertView, parent);
      TextView tv = (TextView) view.findViewById(R.id.value);
      SeekBar sb = (SeekBar) view.findViewById(R.id.seekbar);
      switch (index) {
      case 0:
        // Start delay maps directly to bar positions 0 to 2000.
        sb.setMax(2000);
        sb.setProgress(params.startDelay);
        tv.setText(Integer.toString(params.startDelay));
        sb.setOnSeekBarChangeListener(new StartDelayListener(this, tv));
        break;
      case 1:
        // Speed 1 to 150 sits one below on the bar: speed 70 shows at position 69.
        sb.setMax(149);
        sb.setProgress(params.speed - 1);
        tv.setText(Integer.toString(params.speed));
        sb.setOnSeekBarChangeListener(new SpeedListener(this, tv));
        break;
      case 2:
        // Depth 1 to 300 is shifted by one, the same way as speed.
        sb.setMax(299);
        sb.setProgress(params.depth - 1);
        tv.setText(Integer.toString(params.depth));
        sb.setOnSeekBarChangeListener(new DepthListener(this, tv));
        break;
      case 3:
        // Gain is offset by 250 so that -250 to 250 fits the bar's 0 to 500; gain -6 shows at 244.
        sb.setMax(500);
        sb.setProgress(params.gain + 250);
        tv.setText(Integer.toString(params.gain));
        sb.setOnSeekBarChangeListener(new GainListener(this, tv));
        break;
      }
      return view;
    }
  }

  /**
   * Each listener ignores changes with fromUser false, so the setProgress calls made while binding
   * never write back into the parameters.
   */
  static final class StartDelayListener implements SeekBar.OnSeekBarChangeListener {
    final VibratoRowAdapter adapter;
    private final TextView label;

    StartDelayListener(VibratoRowAdapter adapter, TextView label) {
      this.adapter = adapter;
      this.label = label;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
      // Rebinding on release redraws every row from the stored values.
      adapter.notifyDataSetChanged();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      if (fromUser) {
        adapter.params.startDelay = progress;
        label.setText(Integer.toString(adapter.params.startDelay));
      }
    }
  }

  static final class SpeedListener implements SeekBar.OnSeekBarChangeListener {
    final VibratoRowAdapter adapter;
    private final TextView label;

    SpeedListener(VibratoRowAdapter adapter, TextView label) {
      this.adapter = adapter;
      this.label = label;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
      adapter.notifyDataSetChanged();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      if (fromUser) {
        // Undoes the shift made in getView: position 69 stores speed 70.
        adapter.params.speed = progress + 1;
        label.setText(Integer.toString(adapter.params.speed));
      }
    }
  }

  static final class DepthListener implements SeekBar.OnSeekBarChangeListener {
    final VibratoRowAdapter adapter;
    private final TextView label;

    DepthListener(VibratoRowAdapter adapter, TextView label) {
      this.adapter = adapter;
      this.label = label;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
      adapter.notifyDataSetChanged();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      if (fromUser) {
        // Position p stores depth p + 1.
        adapter.params.depth = progress + 1;
        label.setText(Integer.toString(adapter.params.depth));
      }
    }
  }

  static final class GainListener implements SeekBar.OnSeekBarChangeListener {
    final VibratoRowAdapter adapter;
    private final TextView label;

    GainListener(VibratoRowAdapter adapter, TextView label) {
      this.adapter = adapter;
      this.label = label;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
      adapter.notifyDataSetChanged();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      if (fromUser) {
        // Position 244 stores gain -6.
        adapter.params.gain = progress - 250;
        label.setText(Integer.toString(adapter.params.gain));
      }
    }
  }
}

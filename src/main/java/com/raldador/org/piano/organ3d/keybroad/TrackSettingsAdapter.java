/*
 * Binds each row of the track settings list to one field of a shared EffectChain or VibratoParams
 * slot, choosing the widgets, range and listener by row position. Rows 0 to 3 are seek-bar rows
 * with a default button, row 4 is a checkbox row, rows 5 and 10 take the theme colour, rows 6 to 9
 * are vibrato slots, and every position from 11 on is an entry of the effect chain. The listeners
 * created here write straight into the same EffectChain and VibratoParams objects and then call
 * notifyDataSetChanged on this adapter, so getView runs again and reads the new values back.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garberex.android.audio3.EffectChain;
import com.garberex.android.music3.TrackList;
import com.garberex.android.music3.VibratoParams;

import java.util.List;

/**
 * Row labels come from the list given to ArrayAdapter; getView keeps their text and, on checkbox
 * rows, copies it onto the checkbox.
 */
final class TrackSettingsAdapter extends ArrayAdapter<String> {
    final MainActivity activity;
    /**
     * May be null; every mode check tests it first and treats null the same as a mode other than
     * 2.
     */
    private final TrackList trackList;
    private final EffectChain effects;
    /**
     * Indexed by position minus 6, so rows 6 to 9 read slots 0 to 3 and need at least four entries
     * when those rows are shown.
     */
    private final VibratoParams[] vibratos;
    /**
     * Passed unchanged to each VibratoEditListener and used nowhere else here.
     */
    private final String[] vibratoNames;

    TrackSettingsAdapter(MainActivity activity, Context context, List list, TrackList trackList, EffectChain effects,
            VibratoParams[] vibratos, String[] vibratoNames) {
        super(context, R.layout.lst_fx, android.R.id.text1,
                list);
        this.activity = activity;
        this.trackList = trackList;
        this.effects = effects;
        this.vibratos = vibratos;
        this.vibratoNames = vibratoNames;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter builds or recycles the lst_fx row and sets the label text; every widget
        // below is then set up again for this position, because a recycled row may still carry
        // another position's settings.
        View row = super.getView(position, convertView, parent);
        CheckBox checkbox = (CheckBox) row.findViewById(R.id.checkbox);
        TextView titleView = (TextView) row.findViewById(android.R.id.text1);
        TextView valueView = (TextView) row.findViewById(R.id.value);
        SeekBar seekbar = (SeekBar) row.findViewById(R.id.seekbar);
        Button firstButton = (Button) row.findViewById(R.id.button1);
        Button editorButton = (Button) row.findViewById(R.id.button2);
        // Runs before the switch, so anything a case sets afterwards overrides it.
        MainActivity.resetListRow(activity, row, titleView);
        switch (position) {
            case 0:
                // 8 is View.GONE: the volume row has no checkbox or editor button, only the
                // default button and the bar.
                checkbox.setVisibility(8);
                editorButton.setVisibility(8);
                firstButton.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_default,
                        0, 0, 0);
                firstButton.setContentDescription(activity.getString(R.string.dialog_default));
                // The default button resets effects.volume to 100.
                firstButton.setOnClickListener(new TrackVolumeResetListener(this, effects));
                // In trackList mode 2 the bar reaches 500 percent; otherwise it stops at 200.
                if (trackList != null && trackList.mode == 2) {
                    seekbar.setMax(500);
                } else {
                    seekbar.setMax(200);
                }
                // setProgress clamps to 0..max, and the label reads the clamped progress: a volume
                // of 300 outside mode 2 shows as 200%.
                seekbar.setProgress(effects.volume);
                valueView.setText(seekbar.getProgress() + "%");
                // The new listener is attached after setProgress, so setting the bar during this
                // bind does not reach it.
                seekbar.setOnSeekBarChangeListener(new TrackVolumeSeekListener(this, effects, valueView));
                break;
            case 1:
                checkbox.setVisibility(8);
                editorButton.setVisibility(8);
                firstButton.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_default,
                        0, 0, 0);
                firstButton.setContentDescription(activity.getString(R.string.dialog_default));
                firstButton.setOnClickListener(new TrackBalanceResetListener(this, effects));
                // Balance is stored as -100..100 and shifted by 100 onto a 0..200 bar.
                seekbar.setMax(200);
                seekbar.setProgress(effects.balance + 100);
                // The label shows the weaker side's share: balance 40 gives progress 140 and
                // "60/F", balance -30 gives progress 70 and "F/70", and 0 gives "= ".
                if (seekbar.getProgress() == 100) {
                    valueView.setText("= ");
                } else if (seekbar.getProgress() > 100) {
                    valueView.setText((200 - seekbar.getProgress()) + "/F");
                } else {
                    valueView.setText("F/" + seekbar.getProgress());
                }
                seekbar.setOnSeekBarChangeListener(new TrackBalanceSeekListener(this, effects, valueView));
                break;
            case 2:
                // In mode 2, row 2 becomes Tune, backed by effects.bass on a 0..1000 bar offset by
                // 500; the break inside the if keeps the Stability setup below from running.
                if (trackList != null && trackList.mode == 2) {
                    titleView.setText("Tune");
                    checkbox.setVisibility(8);
                    editorButton.setVisibility(8);
                    firstButton.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_default,
                            0, 0, 0);
                    firstButton.setContentDescription(activity.getString(R.string.dialog_default));
                    firstButton.setOnClickListener(new TrackTuneResetListener(this, effects));
                    seekbar.setMax(1000);
                    seekbar.setProgress(effects.bass + 500);
                    valueView.setText(Integer.toString(effects.bass));
                    seekbar.setOnSeekBarChangeListener(new TrackTuneSeekListener(this, effects, valueView));
                    break;
                }
                // Outside mode 2, or with no trackList, row 2 is Stability, backed by
                // effects.outputGain.
                titleView.setText("Stability");
                checkbox.setVisibility(8);
                editorButton.setVisibility(8);
                firstButton.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_default,
                        0, 0, 0);
                firstButton.setContentDescription(activity.getString(R.string.dialog_default));
                firstButton.setOnClickListener(new TrackStabilityResetListener(this, effects));
                // Bar 0..199 holds 1..200 percent: outputGain 100 gives progress 99 and the label
                // "100%", and a gain of 0 or less clamps to progress 0 and reads "1%".
                seekbar.setMax(199);
                seekbar.setProgress(effects.outputGain - 1);
                valueView.setText(Integer.toString(seekbar.getProgress() + 1) + "%");
                seekbar.setOnSeekBarChangeListener(new TrackStabilitySeekListener(this, effects, valueView));
                break;
            case 3:
                checkbox.setVisibility(8);
                editorButton.setVisibility(8);
                firstButton.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_default,
                        0, 0, 0);
                firstButton.setContentDescription(activity.getString(R.string.dialog_default));
                firstButton.setOnClickListener(new TrackOctaveResetListener(this, effects));
                // Bar 0..8 over effects.reverb with an offset of 4, so reverb 0 sits in the middle
                // at progress 4.
                seekbar.setMax(8);
                seekbar.setProgress(effects.reverb + 4);
                valueView.setText(Integer.toString(seekbar.getProgress() - 4));
                seekbar.setOnSeekBarChangeListener(new TrackOctaveSeekListener(this, effects, valueView));
                break;
            case 4:
                // Row 4 replaces the title, value and bar with a checkbox that carries the row
                // label and mirrors effects.enabled; the first button keeps its visibility and
                // gets the fade-loop reset listener.
                titleView.setVisibility(8);
                valueView.setVisibility(8);
                seekbar.setVisibility(8);
                checkbox.setVisibility(0);
                editorButton.setVisibility(8);
                checkbox.setText(titleView.getText());
                checkbox.setTextColor(-1);
                checkbox.setChecked(effects.enabled);
                checkbox.setOnClickListener(new FadeLoopToggleListener(this, effects, checkbox));
                firstButton.setOnClickListener(new FadeLoopResetListener(this, effects));
                break;
            case 5:
                // Row 5 only changes its background; no listeners are attached to its widgets
                // here.
                row.setBackgroundColor(activity.themeColor);
                break;
            case 6:
            case 7:
            case 8:
            case 9:
                {
                    // in mode 2 the first two vibrato rows are hidden
                    if (trackList != null && trackList.mode == 2 && (position == 6 || position == 7)) {
                        row.setVisibility(8);
                        // Besides hiding the row, its layout height is forced to 1 so it takes
                        // almost no space; the rest of the case still binds its widgets and
                        // listeners.
                        row.getLayoutParams().height = 1;
                    }
                    // Vibrato rows show the row label on the checkbox and use the two buttons for
                    // reset and edit.
                    titleView.setVisibility(8);
                    valueView.setVisibility(8);
                    seekbar.setVisibility(8);
                    checkbox.setText(titleView.getText());
                    checkbox.setTextColor(-1);
                    // Row 6 is slot 0 and row 9 is slot 3; the same VibratoParams object goes to
                    // the toggle, reset and edit listeners.
                    int slot = position - 6;
                    VibratoParams vibrato = vibratos[slot];
                    checkbox.setChecked(vibrato.on);
                    checkbox.setOnClickListener(new VibratoToggleListener(this, vibrato, checkbox));
                    firstButton.setOnClickListener(new VibratoResetListener(this, vibrato, slot));
                    editorButton.setOnClickListener(new VibratoEditListener(this, vibrato, vibratoNames, slot));
                    break;
                }
            case 10:
                row.setBackgroundColor(activity.themeColor);
                titleView.setVisibility(8);
                seekbar.setVisibility(8);
                // Unlike the vibrato and effect rows, row 10 leaves the value view visible beside
                // the checkbox; the checkbox mirrors effects.active.
                checkbox.setVisibility(0);
                checkbox.setText(titleView.getText());
                checkbox.setTextColor(-1);
                checkbox.setChecked(effects.active);
                checkbox.setOnClickListener(new TrackChainToggleListener(this, effects, checkbox));
                break;
            default:
                {
                    // rows after the header list the effects of the chain
                    titleView.setVisibility(8);
                    valueView.setVisibility(8);
                    seekbar.setVisibility(8);
                    checkbox.setText(titleView.getText());
                    checkbox.setTextColor(-1);
                    // Effect rows turn the first button into a remove button.
                    firstButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_remove, 0, 0, 0);
                    firstButton.setContentDescription(activity.getString(R.string.dialog_remove));
                    // Chain entries start right after row 10: position 11 is effect 0 and position
                    // 13 is effect 2.
                    int effectIndex = position - 11;
                    checkbox.setChecked(effects.isEffectEnabled(effectIndex));
                    checkbox.setOnClickListener(new TrackEffectToggleListener(this, effects, effectIndex, checkbox));
                    // The remove listener also receives the title view, which still holds this
                    // row's label.
                    firstButton.setOnClickListener(new TrackEffectRemoveListener(this, effects, effectIndex, titleView));
                    editorButton.setOnClickListener(new TrackEffectEditListener(this, effects, effectIndex));
                    break;
                }
        }
        return row;
    }
}

package com.raldador.org.piano.organ3d.keybroad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the track list: positions 0 to 6 are fixed rows (quarter tone, rhythm, extended
 * chord and system track, each headed by a colored separator), and track rows follow.
 */
final class KeyboardTracksAdapter extends ArrayAdapter<String>
{
  final MainActivity activity;
  private final boolean showAlternate;
  private final ArrayList labels;

  KeyboardTracksAdapter(MainActivity activity, Context context, List items, boolean showAlternate, ArrayList labels)
  {
    super(context, R.layout.lst_track, android.R.id.text1, items);
    this.activity = activity;
    this.showAlternate = showAlternate;
    this.labels = labels;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // Every row is the same layout, and each case sets only what it needs, so a row is made anew:
    // a recycled view would show an earlier row's text, checkbox and buttons on a separator row.
    View row = super.getView(position, null, parent);
    TextView titleView = (TextView)row.findViewById(android.R.id.text1);
    TextView subtitleView = (TextView)row.findViewById(android.R.id.text2);
    CheckBox enabledBox = (CheckBox)row.findViewById(R.id.checkbox);
    Button actionButton = (Button)row.findViewById(R.id.button1);
    Button settingsButton = (Button)row.findViewById(R.id.button2);
    Button menuButton = (Button)row.findViewById(R.id.button3);
    MainActivity.resetListRow(activity, row, titleView);
    // without the leading rows, the first position is the first track separator
    if (!showAlternate) {
      // Shifting by 7 lets the switch use one numbering for both layouts; for example list
      // position 0 becomes case 7.
      position += 7;
    }
    switch (position)
    {
    case 0: 
      row.setBackgroundColor(activity.quarterToneColor);
      break;
    case 1: 
      enabledBox.setVisibility(8);
      subtitleView.setText("Quarter Tone (QT)");
      actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_open_sys, 0, 0, 0);
      actionButton.setContentDescription(activity.getString(R.string.dialog_change));
      actionButton.setOnClickListener(new PresetLoadListener(this));
      settingsButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_option, 0, 0, 0);
      settingsButton.setContentDescription(activity.getString(R.string.dialog_custom));
      settingsButton.setOnClickListener(new ActiveSystemEditListener(this));
      menuButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_default, 0, 0, 0);
      menuButton.setContentDescription(activity.getString(R.string.dialog_normal));
      menuButton.setOnClickListener(new ActiveSystemResetListener(this, labels));
      break;
    case 2: 
      row.setBackgroundColor(activity.rhythmColor);
      break;
    case 3: 
      enabledBox.setVisibility(8);
      subtitleView.setText("Rhythm & Chord");
      actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_more, 0, 0, 0);
      actionButton.setContentDescription(activity.getString(R.string.dialog_more));
      actionButton.setOnClickListener(new RhythmSettingsListener(this));
      settingsButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add, 0, 0, 0);
      settingsButton.setContentDescription(activity.getString(R.string.dialog_add));
      settingsButton.setOnClickListener(new RhythmStyleLoadListener(this));
      menuButton.setVisibility(4);
      break;
    case 4: 
      titleView.setVisibility(8);
      subtitleView.setText("Extended chord");
      enabledBox.setText(titleView.getText());
      // The checkbox shows enabled, so it is the inverse of the track's paused flag; index 13 is
      // the extended chord track.
      enabledBox.setChecked(!activity.player.findTrack(0, activity.trackNames[13]).paused);
      enabledBox.setOnClickListener(new ChordTrackToggleListener(this));
      actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_open_ins, 0, 0, 0);
      actionButton.setContentDescription(activity.getString(R.string.dialog_change));
      actionButton.setOnClickListener(new ChordTrackLoadListener(this));
      settingsButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_option, 0, 0, 0);
      settingsButton.setContentDescription(activity.getString(R.string.dialog_options));
      settingsButton.setOnClickListener(new ChordTrackSettingsListener(this, subtitleView));
      menuButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_list, 0, 0, 0);
      menuButton.setContentDescription(activity.getString(R.string.dialog_instrument_list));
      menuButton.setOnClickListener(new ChordTrackInstrumentListener(this));
      break;
    case 5: 
      row.setBackgroundColor(activity.systemTrackColor);
      break;
    case 6: 
      titleView.setVisibility(8);
      subtitleView.setText(activity.trackNames[12]);
      enabledBox.setText(titleView.getText());
      // Same inverted paused flag for the track at index 12.
      enabledBox.setChecked(!activity.player.findTrack(0, activity.trackNames[12]).paused);
      enabledBox.setOnClickListener(new SystemTrackToggleListener(this));
      actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_open_sound, 0, 0, 0);
      actionButton.setContentDescription(activity.getString(R.string.dialog_change));
      actionButton.setOnClickListener(new SystemTrackOpenListener(this));
      settingsButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_option, 0, 0, 0);
      settingsButton.setContentDescription(activity.getString(R.string.dialog_options));
      settingsButton.setOnClickListener(new SystemTrackSettingsListener(this, subtitleView));
      menuButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_removeall, 0, 0, 0);
      menuButton.setContentDescription(activity.getString(R.string.dialog_remove_all));
      menuButton.setOnClickListener(new SystemTrackClearListener(this));
      break;
    case 7: 
      row.setBackgroundColor(activity.trackColor);
      break;
    // A second colored separator row sits at position 12 in the shifted numbering, splitting the
    // track rows into two groups.
    case 12: 
      row.setBackgroundColor(activity.trackColor);
      break;
    default: 
      // map the row position to a track index, skipping the separator at 12
      if (position > 12) {
        position--;
      }
      // Example: position 8 gives track 1, position 13 gives 13 - 1 - 7 = 5, so the separator at
      // 12 takes no track index.
      position -= 7;
      titleView.setVisibility(8);
      // More than two events is taken as recorded content.
      if (activity.player.findTrack(0, activity.trackNames[position]).getEventCount() > 2) {
        subtitleView.setText(activity.trackNames[position] + " (recorded)");
      } else {
        subtitleView.setText(activity.trackNames[position]);
      }
      enabledBox.setText(titleView.getText());
      // For ordinary tracks the checkbox holds the repeat flag, not the paused flag as in rows 4
      // and 6.
      enabledBox.setChecked(activity.player.findTrack(0, activity.trackNames[position]).repeat);
      enabledBox.setOnClickListener(new KeyboardTrackToggleListener(this, position));
      actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_open_ins, 0, 0, 0);
      actionButton.setContentDescription(activity.getString(R.string.dialog_change));
      actionButton.setOnClickListener(new KeyboardTrackLoadListener(this, position));
      settingsButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_option, 0, 0, 0);
      settingsButton.setContentDescription(activity.getString(R.string.dialog_options));
      settingsButton.setOnClickListener(new KeyboardTrackSettingsListener(this, titleView, position));
      menuButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_menu, 0, 0, 0);
      menuButton.setContentDescription(activity.getString(R.string.dialog_menu));
      menuButton.setOnClickListener(new KeyboardTrackMenuButtonListener(this, titleView, position));
      break;
    }
    return row;
  }
}

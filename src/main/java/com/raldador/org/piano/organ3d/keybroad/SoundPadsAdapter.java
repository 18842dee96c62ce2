/*
 * Builds each row of the sound pad list. Row position p maps to player note p + 24, so row 0 is
 * note 24 and row 5 is note 29. The title is that note's sample name and the subtitle numbers rows
 * from 1. Each button gets a new listener that holds the row's note or position, and the play icon
 * depends on the pad's loop state and on whether its note is sounding on track 0.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garberex.android.music3.RhythmPlayer;

import java.util.ArrayList;
import java.util.List;

final class SoundPadsAdapter
  extends ArrayAdapter<String>
{
  final MainActivity activity;
  /**
   * Row names handed to the menu listener; this list is separate from the list the base adapter
   * displays.
   */
  private final ArrayList padNames;
  
  SoundPadsAdapter(MainActivity hostActivity, Context paramContext, List paramList, ArrayList paramArrayList)
  {
    super(paramContext, R.layout.lst_full, android.R.id.text1, paramList);
    this.activity = hostActivity;
    this.padNames = paramArrayList;
  }
  
  public final View getView(int rowPosition, View listRow, ViewGroup paramViewGroup)
  {
    listRow = super.getView(rowPosition, listRow, paramViewGroup);
    TextView padTitleView = (TextView)listRow.findViewById(android.R.id.text1);
    TextView padNumberView = (TextView)listRow.findViewById(android.R.id.text2);
    ImageButton padPlayButton = (ImageButton)listRow.findViewById(R.id.icon);
    Button openSoundButton = (Button)listRow.findViewById(R.id.button1);
    Button padOptionsButton = (Button)listRow.findViewById(R.id.button2);
    Button padMenuButton = (Button)listRow.findViewById(R.id.button3);
    // The row is restored to the shared look before it is filled, because the base adapter may
    // hand back a view recycled from another row.
    MainActivity.resetListRow(this.activity, listRow, padTitleView);
    // The note for this row, used for the sample name, the settings, the menu and the play
    // listener.
    int i = rowPosition + 24;
    padTitleView.setText(this.activity.player.getSampleName(i));
    padNumberView.setText("Sound/Loop " + (rowPosition + 1));
    openSoundButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_open_sound, 0, 0, 0);
    openSoundButton.setContentDescription(this.activity.getString(R.string.dialog_change));
    openSoundButton.setOnClickListener(new SoundPadOpenListener(this, rowPosition));
    padOptionsButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_option, 0, 0, 0);
    padOptionsButton.setContentDescription(this.activity.getString(R.string.dialog_options));
    padOptionsButton.setOnClickListener(new SoundPadSettingsListener(this, padNumberView, i));
    padMenuButton.setOnClickListener(new SoundPadMenuButtonListener(this, padTitleView, i, rowPosition, this.padNames));
    // Sample note 0 shows the plain play icon; a looping pad shows stop while its note is on in
    // track 0, and otherwise the loop-play icon.
    if (this.activity.player.getSampleNote(i) == 0) {
      padPlayButton.setImageResource(R.drawable.ic_play);
    } else if (RhythmPlayer.isNoteOn(this.activity.player.getTrack(0), i)) {
      padPlayButton.setImageResource(R.drawable.ic_stop);
    } else {
      padPlayButton.setImageResource(R.drawable.ic_play_loop);
    }
    padPlayButton.setOnClickListener(new SoundPadPlayListener(this, i, padPlayButton));
    return listRow;
  }
}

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

/**
 * Adapter for the 12 sound/loop rows. Row n uses player note n+24.
 */
final class SoundPadsAdapter
  extends ArrayAdapter<String>
{
  final MainActivity activity;
  private final ArrayList padNames;
  
  SoundPadsAdapter(MainActivity paramMainActivity, Context paramContext, List paramList, ArrayList paramArrayList)
  {
    super(paramContext, R.layout.lst_full, android.R.id.text1, paramList);
    this.activity = paramMainActivity;
    this.padNames = paramArrayList;
  }
  
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    paramView = super.getView(paramInt, paramView, paramViewGroup);
    TextView padTitleView = (TextView)paramView.findViewById(android.R.id.text1);
    TextView padNumberView = (TextView)paramView.findViewById(android.R.id.text2);
    ImageButton padPlayButton = (ImageButton)paramView.findViewById(R.id.icon);
    Button localButton1 = (Button)paramView.findViewById(R.id.button1);
    Button localButton2 = (Button)paramView.findViewById(R.id.button2);
    Button padMenuButton = (Button)paramView.findViewById(R.id.button3);
    MainActivity.resetListRow(this.activity, paramView, padTitleView);
    // Row position 0 maps to note 24, so row 11 maps to note 35, matching the loop in the play
    // handler.
    int i = paramInt + 24;
    padTitleView.setText(this.activity.player.getSampleName(i));
    // The displayed number starts at 1.
    padNumberView.setText("Sound/Loop " + (paramInt + 1));
    localButton1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_open_sound, 0, 0, 0);
    localButton1.setContentDescription(this.activity.getString(R.string.dialog_change));
    localButton1.setOnClickListener(new SoundPadOpenListener(this, paramInt));
    localButton2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_option, 0, 0, 0);
    localButton2.setContentDescription(this.activity.getString(R.string.dialog_options));
    localButton2.setOnClickListener(new SoundPadSettingsListener(this, padNumberView, i));
    padMenuButton.setOnClickListener(new SoundPadMenuButtonListener(this, padTitleView, i, paramInt, this.padNames));
    // Icon shows the state: mode 0 is off, otherwise playing or idle depending on whether the note
    // is on.
    if (this.activity.player.getSampleNote(i) == 0) {
      padPlayButton.setImageResource(R.drawable.ic_play);
    } else if (RhythmPlayer.isNoteOn(this.activity.player.getTrack(0), i)) {
      padPlayButton.setImageResource(R.drawable.ic_stop);
    } else {
      padPlayButton.setImageResource(R.drawable.ic_play_loop);
    }
    padPlayButton.setOnClickListener(new SoundPadPlayListener(this, i, padPlayButton));
    return paramView;
  }
}

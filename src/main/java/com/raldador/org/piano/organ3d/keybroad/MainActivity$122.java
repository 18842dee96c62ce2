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
final class MainActivity$122
  extends ArrayAdapter<String>
{
  final MainActivity activity;
  private final ArrayList val$parts;
  
  MainActivity$122(MainActivity paramMainActivity, Context paramContext, List paramList, ArrayList paramArrayList)
  {
    super(paramContext, R.layout.lst_full, 16908308, paramList);
    this.activity = paramMainActivity;
    this.val$parts = paramArrayList;
  }
  
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    paramView = super.getView(paramInt, paramView, paramViewGroup);
    TextView localTitleView = (TextView)paramView.findViewById(16908308);
    TextView localTextView = (TextView)paramView.findViewById(16908309);
    ImageButton localImageButton = (ImageButton)paramView.findViewById(2131558428);
    Button localButton1 = (Button)paramView.findViewById(2131558430);
    Button localButton2 = (Button)paramView.findViewById(2131558429);
    Button localButton3 = (Button)paramView.findViewById(2131558432);
    MainActivity.resetListRow(this.activity, paramView, localTitleView);
    // Row position 0 maps to note 24, so row 11 maps to note 35, matching the loop in the play
    // handler.
    int i = paramInt + 24;
    localTitleView.setText(this.activity.player.getSampleName(i));
    // The displayed number starts at 1.
    localTextView.setText("Sound/Loop " + (paramInt + 1));
    localButton1.setCompoundDrawablesWithIntrinsicBounds(2130837576, 0, 0, 0);
    localButton1.setContentDescription(this.activity.getString(2131296416));
    localButton1.setOnClickListener(new MainActivity$122$1(this, paramInt));
    localButton2.setCompoundDrawablesWithIntrinsicBounds(2130837581, 0, 0, 0);
    localButton2.setContentDescription(this.activity.getString(2131296418));
    localButton2.setOnClickListener(new MainActivity$122$2(this, localTextView, i));
    localButton3.setOnClickListener(new MainActivity$122$3(this, localTitleView, i, paramInt, this.val$parts));
    // Icon shows the state: mode 0 is off, otherwise playing or idle depending on whether the note
    // is on.
    if (this.activity.player.getSampleNote(i) == 0) {
      localImageButton.setImageResource(2130837582);
    } else if (RhythmPlayer.isNoteOn(this.activity.player.getTrack(0), i)) {
      localImageButton.setImageResource(2130837591);
    } else {
      localImageButton.setImageResource(2130837583);
    }
    localImageButton.setOnClickListener(new MainActivity$122$4(this, i, localImageButton));
    return paramView;
  }
}

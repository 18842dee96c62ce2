package com.raldador.org.piano.organ3d.keybroad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garberex.android.music3.RhythmPlayer;
import com.garberex.android.music3.TrackHeader;

/**
 * List adapter with one row per control code, showing each track's state and its action buttons.
 */
final class StyleSectionsAdapter extends ArrayAdapter<String>
{
	final MainActivity activity;
	
	StyleSectionsAdapter(MainActivity mainActivity, Context context, String[] items)
	{
		super(context, R.layout.lst_section, android.R.id.text1, items);
		this.activity = mainActivity;
	}

	@Override
	public final View getView(int position, View reuse, ViewGroup parent)
	{
		View view = super.getView(position, reuse, parent);
		ImageButton assignButton = (ImageButton)view.findViewById(2131558428);
		TextView assignedFile = (TextView)view.findViewById(android.R.id.text2);
		Button secondButton = (Button)view.findViewById(2131558430);
		Button thirdButton = (Button)view.findViewById(2131558429);
		Button fourthButton = (Button)view.findViewById(2131558432);
		// The row position is mapped to a control code, and that code, not the position, names the
		// track in the engine.
		int keyIndex = RhythmPlayer.controlCodes[position];
		TrackHeader trackHeader = activity.player.getPart( keyIndex, activity.currentStyle );
		int TotalTracks = 0;
		if (trackHeader != null) {
			// The assign button shows only for rows 3 to 6 and rows from 15 on; other rows keep
			// its space but hide it.
			if (((position >= 3) && (position <= 6)) || (position >= 15)){
				assignButton.setVisibility(View.VISIBLE);
			} else{
				assignButton.setVisibility(View.INVISIBLE);
			}
			// The track count starts at the header's startTick; a missing header leaves it at
			// zero, so the row reads "Empty".
			TotalTracks = activity.player.getTrackCount( trackHeader.startTick );
			if (trackHeader.visible){
				assignButton.setImageResource(2130837566);
			} else{
				assignButton.setImageResource(2130837567);
			}
			assignButton.setOnClickListener( new SectionVisibilityListener( this, trackHeader ) );
		} else{
			assignButton.setVisibility(View.INVISIBLE);
		}
		// With no tracks the base note and play buttons are hidden, since there is nothing to act
		// on.
		if (TotalTracks == 0){
			assignedFile.setText("Empty");
			thirdButton.setVisibility(View.INVISIBLE);
			fourthButton.setVisibility(View.INVISIBLE);
		} else{
			assignedFile.setText(new StringBuilder(String.valueOf(TotalTracks)).append(" track(s)").toString());
			thirdButton.setVisibility(View.VISIBLE);
			fourthButton.setVisibility(View.VISIBLE);
		}
		// Listeners are set on every call because recycled row views still carry the previous
		// row's handlers.
		secondButton.setOnClickListener( new SectionOpenListener( this, position ) );
		thirdButton.setOnClickListener( new SectionBaseNoteListener( this, keyIndex ) );
		fourthButton.setOnClickListener( new SectionPlayListener( this, keyIndex ) );
		return view;
	}
}

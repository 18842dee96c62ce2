/*
 * Binds one row per section of the current style. Each list position maps through
 * RhythmPlayer.controlCodes to a key index, and the player's part for that key and style gives the
 * row's header. The track count at the header's startTick decides whether the row reads Empty or
 * shows its count with the base-note and play buttons. The loop-visibility button is wired only
 * when a header exists, while every row gets open, base-note and play listeners bound to its
 * position or key index.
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
import com.garberex.android.music3.TrackHeader;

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
		ImageButton visibilityButton = (ImageButton)view.findViewById(R.id.icon);
		TextView trackCountView = (TextView)view.findViewById(android.R.id.text2);
		Button sectionOpenButton = (Button)view.findViewById(R.id.button1);
		Button baseNoteButton = (Button)view.findViewById(R.id.button2);
		Button sectionPlayButton = (Button)view.findViewById(R.id.button3);
		// Each position indexes controlCodes directly, so the item array can be no longer than
		// that table.
		int keyIndex = RhythmPlayer.controlCodes[position];
		TrackHeader trackHeader = activity.player.getPart( keyIndex, activity.currentStyle );
		// This stays 0 when the style has no part for this key, so a missing section shows as
		// Empty with its buttons hidden.
		int sectionTrackCount = 0;
		if (trackHeader != null) {
			// The visibility button shows only for rows 3 to 6 and rows from 15 on; other rows keep
			// its space but hide it.
			if (((position >= 3) && (position <= 6)) || (position >= 15)){
				visibilityButton.setVisibility(View.VISIBLE);
			} else{
				visibilityButton.setVisibility(View.INVISIBLE);
			}
			sectionTrackCount = activity.player.getTrackCount( trackHeader.startTick );
			// The icon follows the header's visible flag, and SectionVisibilityListener receives
			// the header object itself rather than an index.
			if (trackHeader.visible){
				visibilityButton.setImageResource(R.drawable.ic_loop);
			} else{
				visibilityButton.setImageResource(R.drawable.ic_loop_w);
			}
			visibilityButton.setOnClickListener( new SectionVisibilityListener( this, trackHeader ) );
		} else{
			// Rows are recycled, so this must hide a button that an earlier row may have shown.
			visibilityButton.setVisibility(View.INVISIBLE);
		}
		// Both branches set both buttons, because a reused row may carry another section's state.
		if (sectionTrackCount == 0){
			trackCountView.setText("Empty");
			baseNoteButton.setVisibility(View.INVISIBLE);
			sectionPlayButton.setVisibility(View.INVISIBLE);
		} else{
			// For example, a section with two tracks reads 2 track(s).
			trackCountView.setText(new StringBuilder(String.valueOf(sectionTrackCount)).append(" track(s)").toString());
			baseNoteButton.setVisibility(View.VISIBLE);
			sectionPlayButton.setVisibility(View.VISIBLE);
		}
		// Listeners are recreated on every bind, so a recycled row never keeps the previous row's
		// position or key.
		sectionOpenButton.setOnClickListener( new SectionOpenListener( this, position ) );
		baseNoteButton.setOnClickListener( new SectionBaseNoteListener( this, keyIndex ) );
		sectionPlayButton.setOnClickListener( new SectionPlayListener( this, keyIndex ) );
		return view;
	}
}

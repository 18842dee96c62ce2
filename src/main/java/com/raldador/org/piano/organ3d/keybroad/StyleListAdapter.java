/*
 * Builds each row of the style list. Rows count only parts of kind 0, starting after part 0, so
 * row p is the (p+1)-th such part. That part's startTick holds the style id used by every
 * listener, and an endTick other than -1 links a second part whose name is added to the subtitle.
 * The selected row gets a grey background and up/down buttons; other rows get save (when that
 * style is playing) or remove, plus options.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

final class StyleListAdapter extends ArrayAdapter<String>
{
	private final ArrayList labels;
	final MainActivity activity;

	StyleListAdapter(MainActivity mainActivity, Context context, List items, ArrayList labels)
	{
		super(context, R.layout.lst_full, android.R.id.text1, items);
		this.activity = mainActivity;
		this.labels = labels;
	}

	public final View getView(int position, View reuse, ViewGroup parent)
	{
		View view = super.getView(position, reuse, parent);
		TextView nameView = (TextView)view.findViewById(android.R.id.text1);
		TextView styleNumberView = (TextView)view.findViewById(android.R.id.text2);
		ImageButton playButton = (ImageButton)view.findViewById(R.id.icon);
		Button moveDownButton = (Button)view.findViewById(R.id.button1);
		Button moveUpButton = (Button)view.findViewById(R.id.button2);
		Button configButton = (Button)view.findViewById(R.id.button3);
		MainActivity.resetListRow( activity, view, nameView );
		styleNumberView.setText(new StringBuilder("Style ").append(position + 1).toString());
		// styleCounter counts kind-0 parts skipped so far; if fewer than position + 1 exist,
		// styleId stays -1.
		int styleCounter = 0;
		int styleId = -1;
		int counter = 1;
		// Find the style entry shown at this row (only entries of type 0 are styles)
		for (counter = 1; counter < activity.player.getPartCount(); ++counter) {
			if (activity.player.getPart( counter ).kind == 0) {
				if (styleCounter == position) {
					// The style id is read from the part's startTick, not from the loop index.
					styleId = activity.player.getPart( counter ).startTick;
					if (activity.player.getPart( counter ).endTick != -1){
						// Example: a style linked to a part named X shows "Style 3, X" in row 2.
						styleNumberView.setText(new StringBuilder(String.valueOf(styleNumberView.getText().toString())).append(", ").append(activity.player.getPartById(activity.player.getPart(counter).endTick).name).toString());
					}
					break;
				} else{
					styleCounter++;
				}
			}
		}

		// A row whose id stayed -1 also counts as selected when currentStyle is -1.
		boolean isSelectedStyle = styleId == activity.currentStyle;
		if (isSelectedStyle){
			// Recycled views were reset to a plain background by resetListRow above, so the grey
			// background marks this row only.
			view.setBackgroundColor(Color.LTGRAY);
		}

		view.setOnClickListener( new StyleChooseListener( this, styleId ) );
		if (isSelectedStyle){
			moveDownButton.setCompoundDrawablesWithIntrinsicBounds( R.drawable.ic_down, 0, 0, 0 );
			moveDownButton.setContentDescription( activity.getString( R.string.dialog_down ) );
		} else if (activity.player.getPlayingStyleId() == styleId) {
			moveDownButton.setCompoundDrawablesWithIntrinsicBounds( R.drawable.ic_save, 0, 0, 0 );
			moveDownButton.setContentDescription( activity.getString( R.string.dialog_save_file ) );
		} else {
			moveDownButton.setCompoundDrawablesWithIntrinsicBounds( R.drawable.ic_remove, 0, 0, 0 );
			moveDownButton.setContentDescription( activity.getString( R.string.dialog_remove ) );
		}

		moveDownButton.setOnClickListener( new StyleDownButtonListener( this, isSelectedStyle, labels, position, styleId, nameView ) );
		if (isSelectedStyle){
			moveUpButton.setCompoundDrawablesWithIntrinsicBounds( R.drawable.ic_up, 0, 0, 0 );
			moveUpButton.setContentDescription( activity.getString( R.string.dialog_up ) );
		} else{
			moveUpButton.setCompoundDrawablesWithIntrinsicBounds( R.drawable.ic_option, 0, 0, 0 );
			moveUpButton.setContentDescription( activity.getString( R.string.dialog_options ) );
		}

		// The up listener gets the same selected flag, so this button moves up on the selected row
		// and opens options on the others.
		moveUpButton.setOnClickListener( new StyleUpButtonListener( this, isSelectedStyle, labels, position, styleId ) );
		configButton.setOnClickListener( new StyleMenuButtonListener( this, nameView, styleId, labels, position ) );
		// The stop icon appears only when playMode is not 0 and this row's style is the one
		// playing.
		if ((activity.playMode != 0) && (activity.player.getPlayingStyleId() == styleId)){
			playButton.setImageResource(R.drawable.ic_stop);
		} else{
			playButton.setImageResource(R.drawable.ic_play);
		}

		playButton.setOnClickListener( new StylePlayListener( this, styleId ) );

		return view;
	}
}

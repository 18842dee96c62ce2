/*
 * Binds the rows of a style's volume list for one track. Row 0 drives the volume read with true
 * and row 1 the volume read with false, each through its own listener. Every other row reads and
 * sets the volume of the part named at the same index of names, through StylePartVolumeListener.
 * Each row shows its slider value as a percent, and rows 0, 1 and 10 onward get a light grey
 * background.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

final class StyleVolumesAdapter extends ArrayAdapter<String>
{
	private final int trackIndex;
	final MainActivity activity;
	private final String[] names;
	
	StyleVolumesAdapter(MainActivity mainActivity, Context context, String[] items, int trackid, String[] names)
	{
		super(context, R.layout.lst_volume, android.R.id.text1, items);
		this.activity = mainActivity;
		this.trackIndex = trackid;
		this.names = names;
	}

	public final View getView(int position, View reuse, ViewGroup parent)
	{
		View view = super.getView(position, reuse, parent);
		TextView percentText = (TextView)view.findViewById(R.id.value);
		SeekBar volumeBar = (SeekBar)view.findViewById(R.id.seekbar);
		// The default case comes first but only catches positions other than 0 and 1.
		switch (position)
		{
		default:
			// The background is set in both branches because row views are reused.
			if (position >= 10){
				view.setBackgroundColor(Color.LTGRAY);
			} else{
				view.setBackgroundColor(0);
			}
			// names is indexed by list position, so it must be at least as long as the item list.
			volumeBar.setProgress(activity.player.getPartVolume( trackIndex, names[position] ) );
			// The label reads the bar back rather than the player value, so a value beyond the
			// bar's range shows as the bar clamped it.
			percentText.setText(new StringBuilder(String.valueOf(volumeBar.getProgress())).append("%").toString());
			volumeBar.setOnSeekBarChangeListener(new StylePartVolumeListener( this, trackIndex, names, position, percentText ));
			break;
		case 0:
			view.setBackgroundColor( Color.LTGRAY );
			// The true flag here pairs with StyleDrumsVolumeListener, just as false in row 1 pairs
			// with StyleChordsVolumeListener.
			volumeBar.setProgress( activity.player.getPartVolume( trackIndex, true ) );
			percentText.setText( new StringBuilder( String.valueOf( volumeBar.getProgress() ) ).append( "%" ).toString() );
			volumeBar.setOnSeekBarChangeListener( new StyleDrumsVolumeListener( this, trackIndex, percentText ) );
			break;
		case 1:
			view.setBackgroundColor( Color.LTGRAY );
			volumeBar.setProgress( activity.player.getPartVolume( trackIndex, false ) );
			percentText.setText( new StringBuilder( String.valueOf( volumeBar.getProgress() ) ).append( "%" ).toString() );
			volumeBar.setOnSeekBarChangeListener( new StyleChordsVolumeListener( this, trackIndex, percentText ) );
		}
		return view;
	}
}

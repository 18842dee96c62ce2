package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

import com.garberex.android.music3.RhythmPlayer;

/**
 * Play button handler for a style row.
 */
final class StylePlayListener implements View.OnClickListener
{
	private final int styleId;
	final StyleListAdapter outer;

	StylePlayListener(StyleListAdapter adapter, int styleId)
	{
		this.outer = adapter;
		this.styleId = styleId;
	}

	public final void onClick(View view)
	{
		// Tapping the style that is already playing stops playback; otherwise the style is
		// selected and its part 3 (the first variation) plays.
		if ((outer.activity.playMode != 0) && (outer.activity.player.getPlayingStyleId() == styleId)){
			outer.activity.setPlayMode( -1 );
		} else{
			// autoAdvance is turned off on every start from this button.
			outer.activity.player.autoAdvance = false;
			outer.activity.selectStyle( styleId );
			outer.activity.playPart( RhythmPlayer.controlCodes[3], false );
		}

		// Both paths refresh the screen and the list, so every row redraws with the new play
		// state.
		outer.activity.refreshScreen();
		outer.notifyDataSetChanged();
	}
}

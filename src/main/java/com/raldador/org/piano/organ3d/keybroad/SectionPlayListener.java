/*
 * Click handler that starts or stops playback of one style section and then redraws both the
 * screen and the sections list.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

final class SectionPlayListener implements View.OnClickListener
{
	private final int keyIndex;
	final StyleSectionsAdapter outer;

	SectionPlayListener(StyleSectionsAdapter adapter, int keyIndex)
	{
		this.outer = adapter;
		this.keyIndex = keyIndex;
	}

	public final void onClick(View view)
	{
		// A click on the section already playing (playMode not 0) stops it through
		// setPlayMode(-1); any other click turns autoAdvance off and plays this section.
		if ((outer.activity.playMode != 0) && (outer.activity.playingPart == keyIndex)){
			outer.activity.setPlayMode( -1 );
		} else{
			outer.activity.player.autoAdvance = false;
			outer.activity.playingPart = keyIndex;
			outer.activity.playPart( keyIndex, false );
		}
		outer.activity.refreshScreen();
		outer.notifyDataSetChanged();
	}
}

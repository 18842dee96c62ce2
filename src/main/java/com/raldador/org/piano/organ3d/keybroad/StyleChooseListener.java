/*
 * Selects a style when its row is tapped, logs the chosen style's title, or "empty" when no style
 * is selected after the call, and then refreshes the screen and the list.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

final class StyleChooseListener implements View.OnClickListener
{
	private final int position;
	final StyleListAdapter outer;

	StyleChooseListener(StyleListAdapter adapter, int styleId)
	{
		this.outer = adapter;
		this.position = styleId;
	}

	public final void onClick(View view)
	{
		outer.activity.selectStyle( position );
		// currentStyle is read after selectStyle has run, and a part title is requested only when
		// it is not -1.
		if (outer.activity.currentStyle == -1){
			outer.activity.logEvent( "Style", "empty" );
		} else{
			outer.activity.logEvent( "Style", outer.activity.player.getPartTitle( outer.activity.currentStyle ) );
		}

		outer.activity.refreshScreen();
		outer.notifyDataSetChanged();
	}

}

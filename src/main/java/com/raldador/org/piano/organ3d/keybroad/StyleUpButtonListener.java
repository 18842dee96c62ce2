/*
 * Handles the up button on a style row. For the selected style, it moves the style up in the
 * player's part order and swaps its label with the one above. For any other row, it opens that
 * style's sections instead.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

import java.util.ArrayList;

final class StyleUpButtonListener implements View.OnClickListener
{
	private final ArrayList labels;
	private final int pos;
	private final int styleId;
	private final boolean forSelectedStyle;
	final StyleListAdapter outer;

	StyleUpButtonListener(StyleListAdapter adapter, boolean forSelectedStyle, ArrayList labels, int pos, int styleId)
	{
		this.outer = adapter;
		this.forSelectedStyle = forSelectedStyle;
		this.labels = labels;
		this.pos = pos;
		this.styleId = styleId;
	}

	public final void onClick(View view)
	{
		if (forSelectedStyle) {
			int index = outer.activity.player.getPartIndex( outer.activity.currentStyle );
			if (index > 0){
				int counter;
				// Walks back from the part above the current style toward index 1, stopping at the
				// first kind 0 part whose endTick is -1 or refers to a part of negative kind. Part
				// 0 is never a target, and if nothing qualifies nothing moves.
				for (counter = index - 1; counter > 0; counter -= 1) {
					if ((outer.activity.player.getPart( counter ).kind == 0) && ((outer.activity.player.getPart( counter ).endTick == -1) || (outer.activity.player.getPartById( outer.activity.player.getPart( counter ).endTick ).kind < 0))) {
						outer.activity.player.swapPartOrder( index, counter );
						// The label swap uses pos - 1, so pos must be at least 1 whenever a target
						// is found.
						String temp = (String)labels.get(pos);
						labels.set( pos, (String)labels.get( pos - 1 ) );
						labels.set( pos - 1, temp );
						outer.notifyDataSetChanged();
						break;
					}
				}
			}
		} else{
			outer.activity.showStyleSections( styleId );
		}
	}
}

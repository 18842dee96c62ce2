/*
 * Applies a rename when OK is pressed in the rename dialog. The edited text becomes the part title
 * in the player and replaces the label at this row's position. Then the screen and the style list
 * are redrawn.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.ArrayList;

final class StyleRenameListener implements DialogInterface.OnClickListener
{
	private final int styleId;
	private final EditText input;
	private final ArrayList labels;
	private final int pos;
	final StyleMenuListener outer;

	StyleRenameListener(StyleMenuListener listener, int styleId, EditText input, ArrayList labels, int pos)
	{
		this.outer = listener;
		this.styleId = styleId;
		this.input = input;
		this.labels = labels;
		this.pos = pos;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		outer.outer.outer.activity.player.setPartTitle( styleId, input.getText().toString());
		// Keeps the shared label list in step with the player, so the row shows the new name
		// without rebuilding the list.
		labels.set( pos, input.getText().toString() );
		outer.outer.outer.activity.refreshScreen();
		outer.outer.outer.notifyDataSetChanged();
	}
}

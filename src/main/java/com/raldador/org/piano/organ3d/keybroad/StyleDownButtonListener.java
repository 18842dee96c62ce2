package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Handler for a style row's first button: moves the selected style down, or otherwise saves or
 * deletes that row's style.
 */
final class StyleDownButtonListener implements View.OnClickListener
{
	/**
	 * Name view of the row. Its text picks the list item to remove on delete.
	 */
	private final TextView nameView;
	private final ArrayList labels;
	private final int pos;
	/**
	 * A style id as read from the part's startTick. It is -1 when the row matched no style.
	 */
	private final int styleId;
	private final boolean forSelectedStyle;
	final StyleListAdapter outer;

	StyleDownButtonListener(StyleListAdapter adapter, boolean forSelectedStyle, ArrayList labels, int pos, int styleId, TextView nameView)
	{
		this.outer = adapter;
		this.forSelectedStyle = forSelectedStyle;
		this.labels = labels;
		this.pos = pos;
		this.styleId = styleId;
		this.nameView = nameView;
	}

	public final void onClick(View view)
	{
		// forSelectedStyle is true only for the selected row, so this branch moves the selected style down,
		// not up.
		if (forSelectedStyle) {
			int index = outer.activity.player.getPartIndex( outer.activity.currentStyle );
			// Entry 0 is never a style row, and a negative index means no match, so neither is
			// moved.
			if (index > 0){
				int counter;
				// The search skips entries that are not styles, or are linked to an entry with a
				// non-negative type, until it finds a style to swap with.
				for (counter = index + 1; counter < outer.activity.player.getPartCount(); ++counter) {
					if ((outer.activity.player.getPart( counter ).kind == 0) && ((outer.activity.player.getPart( counter ).endTick == -1) || (outer.activity.player.getPartById( outer.activity.player.getPart( counter ).endTick ).kind < 0))) {
						outer.activity.player.swapPartOrder( index, counter );
						// The labels are swapped to match the engine move, so the list stays in
						// step without being rebuilt.
						String temp = (String)labels.get(pos);
						labels.set( pos, (String)labels.get( pos + 1 ) );
						labels.set( pos + 1, temp );
						outer.notifyDataSetChanged();
						// Only the first entry that qualifies is swapped, so one click moves one
						// step. If none is found, as for the last style, nothing changes.
						break;
					}
				}
			}
		} else if (outer.activity.player.getPlayingStyleId() == styleId) {
			// The style now playing is saved through the file dialog rather than deleted.
			outer.activity.showFileDialog( outer.activity.getString( R.string.dialog_save_file ), outer.activity.styleFolder, outer.activity.player.getPartTitle( styleId ), 5, styleId, outer.activity.styleDialogColor );
		} else {
			// The deletion is recorded at once and the row is removed by its shown name; playback
			// is paused around it, as Remove all does, so no section it played stays to render.
			if (outer.activity.audioStarted){
				outer.activity.player.stopPlayback();
			}
			outer.activity.player.removePart( styleId );
			outer.activity.player.saveStyles( 2 );
			if (outer.activity.audioStarted){
				outer.activity.player.startPlayback();
			}
			// ArrayAdapter.remove drops the first item equal to this text and redraws the list.
			outer.remove( nameView.getText().toString() );
		}
	}
}

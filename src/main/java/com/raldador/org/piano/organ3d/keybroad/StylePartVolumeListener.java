/*
 * Ties one part-volume slider row to the player. A drag by the user writes the new value for the
 * part named at this row of the given track and updates the percent label. Releasing the slider
 * redraws the whole volume list.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.widget.SeekBar;
import android.widget.TextView;

final class StylePartVolumeListener implements SeekBar.OnSeekBarChangeListener {
	
	final StyleVolumesAdapter outer;
	private final int trackIndex;
	private final String[] names;
	private final int rowIndex;
	private final TextView percentText;

	StylePartVolumeListener(StyleVolumesAdapter adapter, int trackIndex, String[] names, int rowIndex, TextView percentText) {
		this.outer = adapter;
		this.trackIndex = trackIndex;
		this.names = names;
		this.rowIndex = rowIndex;
		this.percentText = percentText;
	}

	@Override
	public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser)
	{
		// Changes made in code, such as setProgress while the row is bound, are ignored, so
		// binding a row never writes back to the player.
		if (fromUser)
		{
			outer.activity.player.setPartVolume(trackIndex, names[rowIndex], progress);
			percentText.setText(new StringBuilder(String.valueOf(progress)).append("%").toString());
		}
	}

	public final void onStartTrackingTouch(SeekBar bar){}

	public final void onStopTrackingTouch(SeekBar bar)	{
		// The list is redrawn once when the drag ends rather than on every step of it.
		outer.notifyDataSetChanged();
	}
}

/*
 * Drum counterpart of the chords slider: setPartVolume gets true for this track, and the label
 * shows the progress as a percent, so 70 reads "70%". Only user drags change anything, and the
 * list is redrawn once, on release, not during the drag.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.widget.SeekBar;
import android.widget.TextView;

final class StyleDrumsVolumeListener implements SeekBar.OnSeekBarChangeListener
{
	private final int trackIndex;
	private final TextView percentText;
	final StyleVolumesAdapter outer;

	StyleDrumsVolumeListener(StyleVolumesAdapter adapter, int trackIndex, TextView percentText)
	{
		this.outer = adapter;
		this.trackIndex = trackIndex;
		this.percentText = percentText;
	}

	public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser)
	{
		if (fromUser)
		{
			outer.activity.player.setPartVolume(trackIndex, true, progress);
			percentText.setText(new StringBuilder(String.valueOf(progress)).append("%").toString());
		}
	}

	public final void onStartTrackingTouch(SeekBar bar)
	{
	}

	public final void onStopTrackingTouch(SeekBar bar)
	{
		outer.notifyDataSetChanged();
	}
}

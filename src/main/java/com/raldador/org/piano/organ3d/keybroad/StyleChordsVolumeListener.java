/*
 * Sets one style track's chords volume from a slider. During a user drag the progress goes to
 * setPartVolume with false as the second argument, where the drums slider passes true, and the
 * label shows the value as a percent. The list is redrawn once, on release.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.widget.SeekBar;
import android.widget.TextView;

final class StyleChordsVolumeListener implements SeekBar.OnSeekBarChangeListener
{
	private final int trackIndex;
	private final TextView percentText;
	final StyleVolumesAdapter outer;

	StyleChordsVolumeListener(StyleVolumesAdapter adapter, int trackIndex, TextView percentText)
	{
		this.outer = adapter;
		this.trackIndex = trackIndex;
		this.percentText = percentText;
	}

	public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser)
	{
		if (fromUser)
		{
			outer.activity.player.setPartVolume(trackIndex, false, progress);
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

package com.raldador.org.piano.organ3d.keybroad;

import android.content.DialogInterface;

/**
 * Positive choice in the unsaved-changes dialog: opens the song file dialog in mode 1 with an
 * empty file name.
 */
final class KeyboardTracksSaveFirstListener implements DialogInterface.OnClickListener
{
	final KeyboardTracksCloseListener outer;

	KeyboardTracksSaveFirstListener(KeyboardTracksCloseListener outer)
	{
		this.outer = outer;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		outer.outer.showFileDialog(outer.outer.getString(R.string.dialog_save_music), outer.outer.songFolder, "", 1, 0, outer.outer.songDialogColor);
	}
}

package com.raldador.org.piano.organ3d.keybroad;

import android.app.AlertDialog;
import android.view.View;

/**
 * Click handler for a row's chord base note button; shows a single-choice dialog for the base note
 * of the track bound to keyIndex.
 */
final class MainActivity$117$3 implements View.OnClickListener
{
	private final int keyIndex;
	final MainActivity$117 outer;

	MainActivity$117$3(MainActivity$117 adapter, int keyIndex)
	{
		this.outer = adapter;
		this.keyIndex = keyIndex;
	}

	public final void onClick(View view)
	{
		// The track's pan value is read as the stored pitch; zero means Auto and keeps list index
		// 0.
		int basePitch = outer.activity.player.getPart( keyIndex, outer.activity.currentStyle ).pan;
		// The stored pitch's octave, kept for the note picked, for example 1 for 14.
		int styleLevel = basePitch / 12;
		if (basePitch != 0){
			// Maps a nonzero pitch onto list indices 1 to 12, for example 14 gives 14 % 12 + 1 =
			// 3, the "D (Re)" entry.
			basePitch = (basePitch % 12) + 1;
		}

		AlertDialog.Builder builderSingle = new AlertDialog.Builder( outer.activity.dialogContext );
		builderSingle.setSingleChoiceItems(new String[] { "Auto", "C (Do)", "C#", "D (Re)", "Eb", "E (Mi)", "F (Fa)", "F#", "G (Sol)", "G#", "A (La)", "Bb", "B (Si)" }, basePitch, new MainActivity$117$3$1(this, keyIndex, styleLevel));
		MainActivity.showTitledDialog(this.outer.activity, "Chord base note", this.outer.activity.styleDialogColor, builderSingle, 2);
	}
}

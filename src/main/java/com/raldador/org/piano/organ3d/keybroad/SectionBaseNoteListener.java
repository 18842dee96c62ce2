/*
 * Click handler that opens a single-choice note picker for one style section, preselecting the
 * section's stored pitch and passing the choice, with the stored octave, to
 * SectionBaseNoteChoiceListener.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.app.AlertDialog;
import android.view.View;

final class SectionBaseNoteListener implements View.OnClickListener
{
	private final int keyIndex;
	final StyleSectionsAdapter outer;

	SectionBaseNoteListener(StyleSectionsAdapter adapter, int keyIndex)
	{
		this.outer = adapter;
		this.keyIndex = keyIndex;
	}

	public final void onClick(View view)
	{
		int basePitch = outer.activity.player.getPart( keyIndex, outer.activity.currentStyle ).pan;
		// The stored pitch's octave, kept for the note picked, for example 1 for 14.
		int baseOctave = basePitch / 12;
		if (basePitch != 0){
			// A non-zero pitch p maps to list item p % 12 + 1, one past Auto; for example 50 gives
			// 2 + 1 = item 3, D (Re), while 0 preselects Auto.
			basePitch = (basePitch % 12) + 1;
		}

		AlertDialog.Builder noteChoiceBuilder = new AlertDialog.Builder( outer.activity.dialogContext );
		noteChoiceBuilder.setSingleChoiceItems(new String[] { "Auto", "C (Do)", "C#", "D (Re)", "Eb", "E (Mi)", "F (Fa)", "F#", "G (Sol)", "G#", "A (La)", "Bb", "B (Si)" }, basePitch, new SectionBaseNoteChoiceListener(this, keyIndex, baseOctave));
		MainActivity.showTitledDialog(this.outer.activity, "Chord base note", this.outer.activity.styleDialogColor, noteChoiceBuilder, 2);
	}
}

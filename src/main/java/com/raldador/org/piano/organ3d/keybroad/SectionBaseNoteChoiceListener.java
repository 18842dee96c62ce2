package com.raldador.org.piano.organ3d.keybroad;

import android.content.DialogInterface;

/**
 * Key note picker: item 0 clears the note, and the other items pick a semitone within the octave
 * given by baseOctave.
 */
final class SectionBaseNoteChoiceListener
  implements DialogInterface.OnClickListener
{
  final SectionBaseNoteListener outer;
  private final int index;
  private final int baseOctave;

  /**
   * baseOctave comes from the pitch stored when the picker opened, so a new note keeps that
   * octave.
   */
  SectionBaseNoteChoiceListener(SectionBaseNoteListener outer, int index, int baseOctave)
  {
    this.outer = outer;
    this.index = index;
    this.baseOctave = baseOctave;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    if (which == 0) {
      // This uses the activity's current style; baseOctave is only the octave offset below.
      outer.outer.activity.player.getPart(index, outer.outer.activity.currentStyle).pan = 0;
    } else {
      // Example: which 3 with baseOctave 4 gives 2 + 48 = 50; the byte cast wraps for results above
      // 127.
      outer.outer.activity.player.getPart(index, outer.outer.activity.currentStyle).pan = ((byte)(which - 1 + baseOctave * 12));
    }
    // Single-choice lists do not close on a pick, so the dialog is closed here.
    dialog.cancel();
    dialog.dismiss();
  }
}

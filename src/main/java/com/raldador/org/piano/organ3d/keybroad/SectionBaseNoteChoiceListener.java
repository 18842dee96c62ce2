package com.raldador.org.piano.organ3d.keybroad;

import android.content.DialogInterface;

/**
 * Key note picker: item 0 clears the note, and the other items pick a semitone within the octave
 * given by channel.
 */
final class SectionBaseNoteChoiceListener
  implements DialogInterface.OnClickListener
{
  final SectionBaseNoteListener outer;
  private final int index;
  private final int channel;

  SectionBaseNoteChoiceListener(SectionBaseNoteListener outer, int index, int channel)
  {
    this.outer = outer;
    this.index = index;
    this.channel = channel;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    if (which == 0) {
      // This uses the activity's current style, while the field named channel only acts as the
      // octave offset below.
      outer.outer.activity.player.getPart(index, outer.outer.activity.currentStyle).pan = 0;
    } else {
      // Example: which 3 with channel 4 gives 2 + 48 = 50; the byte cast wraps for results above
      // 127.
      outer.outer.activity.player.getPart(index, outer.outer.activity.currentStyle).pan = ((byte)(which - 1 + channel * 12));
    }
    dialog.cancel();
    dialog.dismiss();
  }
}

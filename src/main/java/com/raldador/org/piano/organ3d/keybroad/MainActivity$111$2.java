package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;
import android.widget.CheckBox;

/**
 * Checked means play: mute is the inverse of the checkbox for track slot 12.
 */
final class MainActivity$111$2 implements View.OnClickListener {
    final MainActivity$111 owner;
    
    MainActivity$111$2(final MainActivity$111 owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final View view) {
        this.owner.activity.player.findTrack(0, this.owner.activity.trackNames[12]).paused = !((CheckBox)view).isChecked();
    }
}

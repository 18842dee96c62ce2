package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;
import android.widget.CheckBox;

/**
 * Enables or disables the track at slot index from its checkbox.
 */
final class KeyboardTrackToggleListener implements View.OnClickListener {
    final KeyboardTracksAdapter owner;
    private final int index;
    
    KeyboardTrackToggleListener(KeyboardTracksAdapter owner, final int index) {
        this.owner = owner;
        this.index = index;
    }
    
    @Override
    public final void onClick(final View view) {
        this.owner.activity.setTrackEnabled(this.owner.activity.trackNames[index], ((CheckBox)view).isChecked());
        // The state is saved first, then the tracks are refreshed and then the list, so the view
        // shows saved state.
        this.owner.activity.saveState();
        this.owner.activity.refreshScreen();
        this.owner.notifyDataSetChanged();
    }
}

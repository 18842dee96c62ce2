/*
 * Click handler that closes the activity's current dialog and then opens the preferences screen
 * with false, reaching the activity through the owning tracks adapter.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

final class RhythmSettingsListener implements View.OnClickListener {
    final KeyboardTracksAdapter owner;
    
    RhythmSettingsListener(final KeyboardTracksAdapter owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final View view) {
        this.owner.activity.activeDialog.cancel();
        this.owner.activity.activeDialog.dismiss();
        this.owner.activity.showPreferences(false);
    }
}

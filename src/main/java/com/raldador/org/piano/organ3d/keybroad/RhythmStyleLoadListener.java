/*
 * Click handler that closes the activity's current dialog, then opens the style loader only when
 * the activity reports the pro feature as enabled; otherwise the click only closes the dialog.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

final class RhythmStyleLoadListener implements View.OnClickListener {
    final KeyboardTracksAdapter owner;
    
    RhythmStyleLoadListener(final KeyboardTracksAdapter owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final View view) {
        this.owner.activity.activeDialog.cancel();
        this.owner.activity.activeDialog.dismiss();
        if (this.owner.activity.isFeatureEnabled(MainActivity.proFeature)) {
            this.owner.activity.styleLoader.open();
        }
    }
}

/*
 * Handles a tap on a system entry at a fixed position: when the pro feature is enabled the system
 * loader opens at that position, otherwise the tap does nothing.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

final class SystemLoadListener implements View.OnClickListener {
    final MainActivity activity;
    private final int position;
    
    SystemLoadListener(final MainActivity activity, final int position) {
        this.activity = activity;
        this.position = position;
    }
    
    @Override
    public final void onClick(final View view) {
        if (this.activity.isFeatureEnabled(MainActivity.proFeature)) {
            this.activity.systemLoader.openAtLevel(this.position);
        }
    }
}

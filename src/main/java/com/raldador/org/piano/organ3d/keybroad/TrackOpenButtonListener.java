/*
 * Click handler that asks the activity's fileChooser to open; the clicked view itself is not used.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

final class TrackOpenButtonListener
implements View.OnClickListener {
    final MainActivity activity;

    TrackOpenButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.fileChooser.open();
    }
}

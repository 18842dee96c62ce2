package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

/**
 * Opens the activity's file chooser.
 */
final class MainActivity$37
implements View.OnClickListener {
    final MainActivity activity;

    MainActivity$37(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.fileChooser.open();
    }
}

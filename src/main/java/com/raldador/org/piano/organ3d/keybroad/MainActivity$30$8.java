package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

/**
 * Opens the already-downloaded file for this row.
 */
final class MainActivity$30$8 implements View.OnClickListener {
    final MainActivity$30 outer;
    private final String path;

    MainActivity$30$8(MainActivity$30 outer, String path) {
        this.outer = outer;
        this.path = path;
    }

    @Override
    public final void onClick(View view) {
        // Delegates to the activity with the stored path.
        outer.activity.openFile(path);
    }
}

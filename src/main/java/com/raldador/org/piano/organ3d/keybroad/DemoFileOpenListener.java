/*
 * Click handler that asks the activity to open the demo file at the path given when the listener
 * was built.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

final class DemoFileOpenListener implements View.OnClickListener {
    final CatalogRowAdapter outer;
    private final String path;

    DemoFileOpenListener(CatalogRowAdapter outer, String path) {
        this.outer = outer;
        this.path = path;
    }

    @Override
    public final void onClick(View view) {
        outer.activity.openFile(path);
    }
}

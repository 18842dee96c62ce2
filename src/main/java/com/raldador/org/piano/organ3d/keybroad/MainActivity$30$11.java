package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

/**
 * Starts a download of this entry using its url, which is relative to the store host.
 */
final class MainActivity$30$11 implements View.OnClickListener {
    final MainActivity$30 outer;
    private final AppEntry item;
    private final String title;

    MainActivity$30$11(MainActivity$30 outer, AppEntry item, String title) {
        this.outer = outer;
        this.item = item;
        this.title = title;
    }

    @Override
    public final void onClick(View view) {
        // The stored url is joined directly to the host, so it has to begin with a slash.
        outer.activity
                .downloadFile("https://play.google.com" + item.url, title, item.name,
                        item.description);
    }
}

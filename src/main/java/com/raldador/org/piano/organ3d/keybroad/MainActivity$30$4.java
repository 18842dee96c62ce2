package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

/**
 * Downloads this entry's sample file rather than the entry itself.
 */
final class MainActivity$30$4 implements View.OnClickListener {
    final MainActivity$30 outer;
    private final AppEntry item;
    private final String title;

    MainActivity$30$4(MainActivity$30 outer, AppEntry item, String title) {
        this.outer = outer;
        this.item = item;
        this.title = title;
    }

    @Override
    public final void onClick(View view) {
        // Uses the sample url, relative to the store host.
        outer.activity
                .downloadFile("https://play.google.com" + item.sampleUrl, title, item.name,
                        item.description);
    }
}

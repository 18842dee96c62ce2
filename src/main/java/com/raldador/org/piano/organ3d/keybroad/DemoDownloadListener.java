/*
 * Click handler that downloads an entry's demo file, addressed as the store host followed by
 * demoFile, under the given title with the entry's key and description.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

final class DemoDownloadListener implements View.OnClickListener {
    final CatalogRowAdapter outer;
    private final CatalogEntry item;
    private final String title;

    DemoDownloadListener(CatalogRowAdapter outer, CatalogEntry item, String title) {
        this.outer = outer;
        this.item = item;
        this.title = title;
    }

    @Override
    public final void onClick(View view) {
        outer.activity
                .downloadFile(outer.activity.storeHost + item.demoFile, title, item.key,
                        item.description);
    }
}

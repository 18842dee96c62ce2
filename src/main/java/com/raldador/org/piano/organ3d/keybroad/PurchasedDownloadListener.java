package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

/**
 * Starts a download of this entry using its file name, which is relative to the store address.
 */
final class PurchasedDownloadListener implements View.OnClickListener {
    final CatalogRowAdapter outer;
    private final CatalogEntry item;
    private final String title;

    /**
     * item and title are fixed when the row is bound, so a click downloads the entry this listener
     * was made for.
     */
    PurchasedDownloadListener(CatalogRowAdapter outer, CatalogEntry item, String title) {
        this.outer = outer;
        this.item = item;
        this.title = title;
    }

    @Override
    public final void onClick(View view) {
        // The stored name is joined directly to the store address, which ends with a slash.
        outer.activity
                .downloadFile(outer.activity.storeHost + item.fileName, title, item.key,
                        item.description);
    }
}

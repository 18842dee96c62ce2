package com.raldador.org.piano.organ3d.keybroad;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the entry's link as given, or a file name under the store's address.
 */
final class HeaderLinkListener implements View.OnClickListener {
    final CatalogRowAdapter outer;
    private final CatalogEntry item;

    HeaderLinkListener(CatalogRowAdapter outer, CatalogEntry item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Uri.parse fails at launch if the url has no scheme.
        outer.activity.startActivity(new Intent(
                Intent.ACTION_VIEW,
                Uri.parse(item.fileName.startsWith("http://") ? item.fileName : outer.activity.storeHost + item.fileName)));
    }
}

package com.raldador.org.piano.organ3d.keybroad;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the entry's sample link as given, or a file name under the store's address.
 */
final class HeaderDemoLinkListener implements View.OnClickListener {
    final CatalogRowAdapter outer;
    private final CatalogEntry item;

    HeaderDemoLinkListener(CatalogRowAdapter outer, CatalogEntry item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Opens the link in an external viewer.
        outer.activity.startActivity(new Intent(
                Intent.ACTION_VIEW,
                Uri.parse(item.demoFile.startsWith("http://") ? item.demoFile : outer.activity.storeHost + item.demoFile)));
    }
}

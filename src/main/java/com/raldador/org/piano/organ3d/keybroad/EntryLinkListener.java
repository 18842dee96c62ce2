/*
 * Click handler that opens the entry's fileName as a URI in an app that can view it; the name is
 * used here as a full address, not joined to the store host.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class EntryLinkListener implements View.OnClickListener {
    final CatalogRowAdapter outer;
    private final CatalogEntry item;

    EntryLinkListener(CatalogRowAdapter outer, CatalogEntry item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        outer.activity.startActivity(new Intent(
                Intent.ACTION_VIEW,
                Uri.parse(item.fileName)));
    }
}

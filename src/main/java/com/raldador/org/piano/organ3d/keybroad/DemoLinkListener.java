/*
 * Click handler that hands the entry's demoFile to an app that can view that URI; here demoFile is
 * used as a full address, not joined to the store host.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class DemoLinkListener implements View.OnClickListener {
    final CatalogRowAdapter outer;
    private final CatalogEntry item;

    DemoLinkListener(CatalogRowAdapter outer, CatalogEntry item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        outer.activity.startActivity(new Intent(
                Intent.ACTION_VIEW,
                Uri.parse(item.demoFile)));
    }
}

/*
 * Click handler that starts an in-app purchase for a catalog entry after saving details of that
 * entry in preferences.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

final class EntryPurchaseListener implements View.OnClickListener {
    final CatalogRowAdapter outer;
    private final String key;
    private final CatalogEntry item;
    private final String filePath;

    EntryPurchaseListener(CatalogRowAdapter outer, String key, CatalogEntry item, String filePath) {
        this.outer = outer;
        this.key = key;
        this.item = item;
        this.filePath = filePath;
    }

    @Override
    public final void onClick(View view) {
        // Five values are stored under keys made of prefsPrefix, productPrefix and a suffix: the
        // key, the full download address, the local file path, the entry's key as its name, and
        // its description.
        outer.activity.prefsEditor.putString(MainActivity.prefsPrefix + MainActivity.productPrefix + "_key", key);
        outer.activity.prefsEditor.putString(MainActivity.prefsPrefix + MainActivity.productPrefix + "_utl",
                outer.activity.storeHost + item.fileName);
        outer.activity.prefsEditor.putString(MainActivity.prefsPrefix + MainActivity.productPrefix + "_file",
                filePath);
        outer.activity.prefsEditor.putString(MainActivity.prefsPrefix + MainActivity.productPrefix + "_name", item.key);
        outer.activity.prefsEditor.putString(MainActivity.prefsPrefix + MainActivity.productPrefix + "_desc", item.description);
        // commit() writes them synchronously before the purchase flow starts.
        outer.activity.prefsEditor.commit();
        try {
            // The product id is productPrefix followed by the entry's sku; any exception while
            // launching goes to onPurchaseError(true) and is not thrown from the click.
            outer.activity.billingHelper.launchPurchaseFlow(outer.activity, MainActivity.productPrefix + item.sku, 20002,
                    outer.activity.purchaseListener, MainActivity.payload);
        } catch (Exception e) {
            outer.activity.onPurchaseError(true);
        }
    }
}

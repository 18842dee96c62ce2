package com.raldador.org.piano.organ3d.keybroad;

import java.util.ArrayList;

/**
 * The catalog rows in display order: each group header followed by its entries.
 */
final class CatalogEntryList {
    /**
     * Exposed so callers can clear and remove rows directly.
     */
    final ArrayList<CatalogEntry> items = new ArrayList<CatalogEntry>();

    final CatalogEntry get(int index) {
        return items.get(index);
    }

    final void add(CatalogEntry entry) {
        items.add(entry);
    }

    final void insert(int index, CatalogEntry entry) {
        items.add(index, entry);
    }

    /** Returns the index of the row whose key equals key, or -1 if there is none. */
    final int indexOf(String key) {
        for (int i = 0; i < items.size(); i++) {
            // Exact match, so a header key must include its leading space. The first match wins.
            if (items.get(i).key.equals(key)) {
                return i;
            }
        }
        return -1;
    }
}

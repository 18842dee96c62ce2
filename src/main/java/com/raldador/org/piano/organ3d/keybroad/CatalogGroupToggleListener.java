/*
 * Click handler for one catalog row that opens or closes a group in the shown list. items holds
 * the shown row keys and indices holds each row's catalog index, and the two are kept parallel.
 * Closing strips every entry row. Opening then copies the clicked header's entries from the
 * catalog in after it. Rows that are not headers ignore the click.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

final class CatalogGroupToggleListener implements View.OnClickListener {
    final CatalogRowAdapter outer;
    private final ArrayList items;
    private final int position;
    private final ArrayList indices;
    private final int itemIndex;
    private final CatalogEntryList entryList;
    private final ListView listView;

    CatalogGroupToggleListener(CatalogRowAdapter outer, ArrayList items, int position, ArrayList indices, int itemIndex,
            CatalogEntryList entryList, ListView listView) {
        this.outer = outer;
        this.items = items;
        this.position = position;
        this.indices = indices;
        this.itemIndex = itemIndex;
        this.entryList = entryList;
        this.listView = listView;
    }

    @Override
    public final void onClick(View view) {
        // Group rows start with a space; clicking one collapses all child rows
        // and expands the clicked group if it was not expanded.
        if (((String) items.get(position)).startsWith(" ")) {
            // When the row after the header is an entry, the group is open and is only closed;
            // otherwise it is opened once all groups are closed.
            boolean hasNoChildren = true;
            int insertRow = position + 1;
            if (insertRow < items.size()) {
                if (!((String) items.get(insertRow)).startsWith(" ")) {
                    hasNoChildren = false;
                }
            }
            // Strips every child row; items and indices are removed together to stay parallel, and
            // insertRow moves back with each removal before it.
            int j = 0;
            while (j < items.size()) {
                if (!((String) items.get(j)).startsWith(" ")) {
                    items.remove(j);
                    indices.remove(j);
                    if (j < insertRow)
                        insertRow--;
                } else
                    j++;
            }
            // Example: rows [ A, a1, B ], with a click on B at 2. insertRow starts at 3 and drops
            // to 2 when a1 goes, so headerRow is 1, B's new place.
            int headerRow = insertRow - 1;
            if (hasNoChildren) {
                int entryIndex = itemIndex;
                // Copies the catalog entries that follow the header's index, up to the next header
                // or the end, in catalog order.
                while (++entryIndex < entryList.items.size()) {
                    if (entryList.get(entryIndex).key.startsWith(" "))
                        break;
                    items.add(insertRow, entryList.get(entryIndex).key);
                    indices.add(insertRow, Integer.valueOf(entryIndex));
                    insertRow++;
                }
            }
            outer.notifyDataSetChanged();
            listView.setSelection(headerRow);
        }
    }
}

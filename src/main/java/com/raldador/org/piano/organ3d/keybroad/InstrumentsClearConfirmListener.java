/*
 * After confirmation, removes instruments that no channel uses, rebuilds the shared name and index
 * lists in place and redraws the list.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

final class InstrumentsClearConfirmListener implements DialogInterface.OnClickListener {
    final InstrumentsClearListener listener;
    private final ArrayList names;
    private final ArrayList indexes;
    private final ArrayAdapter adapter;

    InstrumentsClearConfirmListener(InstrumentsClearListener listener, ArrayList names, ArrayList indexes, ArrayAdapter adapter) {
        this.listener = listener;
        this.names = names;
        this.indexes = indexes;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        listener.activity.player.removeUnusedInstruments(-1);
        names.clear();
        indexes.clear();
        // Same rebuild as InstrumentDeleteListener: indexes from highest down to 1, skipping type
        // 2. This keeps names and indexes aligned, and index 0 never appears.
        for (int i = listener.activity.player.getInstrumentCount() - 1; i > 0; i--) {
            if (listener.activity.player.getInstrumentType(i) != 2) {
                names.add(listener.activity.player.getInstrumentName(i));
                indexes.add(Integer.valueOf(i));
            }
        }
        adapter.notifyDataSetChanged();
    }
}

/*
 * Deletes an instrument from its row's remove button and rebuilds the shared name and index lists
 * that the adapter reads. usedBy is the comma-separated list of channel names the adapter computed
 * when it drew the row. An empty string means no channel uses the instrument, and only then is it
 * removed.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

import com.garberex.android.tools3.AndroidUtils;

import java.util.ArrayList;

final class InstrumentDeleteListener implements View.OnClickListener {
    final InstrumentListAdapter adapter;
    private final String usedBy;
    private final int instrument;
    private final ArrayList names;
    private final ArrayList indexes;

    InstrumentDeleteListener(InstrumentListAdapter adapter, String usedBy, int instrument, ArrayList names, ArrayList indexes) {
        this.adapter = adapter;
        this.usedBy = usedBy;
        this.instrument = instrument;
        this.names = names;
        this.indexes = indexes;
    }

    @Override
    public final void onClick(View view) {
        // an instrument still assigned to a channel cannot be deleted
        if (usedBy.isEmpty()) {
            adapter.activity.player.removeInstrument(instrument, true);
            names.clear();
            indexes.clear();
            // Rebuilds both lists from the player, going from the highest index down to 1 and
            // skipping type 2, so names and indexes stay aligned position by position. The lists
            // are changed in place because the adapter holds the same objects.
            for (int i = adapter.activity.player.getInstrumentCount() - 1; i > 0; i--) {
                if (adapter.activity.player.getInstrumentType(i) != 2) {
                    names.add(adapter.activity.player.getInstrumentName(i));
                    indexes.add(Integer.valueOf(i));
                }
            }
            adapter.notifyDataSetChanged();
            return;
        }
        // Otherwise the channel names are placed into the formatted message and the instrument is
        // kept.
        AndroidUtils.showDialog(adapter.activity, String.format(adapter.activity.getString(R.string.message_remove_track), usedBy));
    }
}

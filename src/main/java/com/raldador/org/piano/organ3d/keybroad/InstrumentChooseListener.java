/*
 * Assigns an instrument to a channel when its row in the instrument list is tapped, then closes
 * the list dialog. If an outer dialog is also open, it closes that too and shows the track list
 * again. The adapter creates one listener for each row and passes in the channel name, the
 * instrument index and a list mode that is handed back to the track list.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

final class InstrumentChooseListener implements View.OnClickListener {
    final InstrumentListAdapter adapter;
    private final String channelName;
    private final int instrument;
    private final int listMode;

    InstrumentChooseListener(InstrumentListAdapter adapter, String channelName, int instrument, int listMode) {
        this.adapter = adapter;
        this.channelName = channelName;
        this.instrument = instrument;
        this.listMode = listMode;
    }

    @Override
    public final void onClick(View view) {
        // Sends command 62 with the instrument index to the track found by channel name in group
        // 0. This happens before refreshScreen so the redraw sees the new assignment.
        adapter.activity.player.sendCommand(adapter.activity.player.findTrack(0, channelName), (short) 62,
                instrument);
        adapter.activity.selectInstrument(channelName, true);
        adapter.activity.refreshScreen();
        adapter.activity.listDialog.cancel();
        adapter.activity.listDialog.dismiss();
        // Clearing the field marks that no list dialog is open any more.
        adapter.activity.listDialog = null;
        if (adapter.activity.parentDialog != null && adapter.activity.parentDialog.isShowing()) {
            adapter.activity.parentDialog.cancel();
            adapter.activity.parentDialog.dismiss();
            adapter.activity.parentDialog = null;
            // A list mode of 13 passes true to the track list, and any other value passes false.
            adapter.activity.showTrackList(listMode == 13);
        }
    }
}

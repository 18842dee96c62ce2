/*
 * Asks before clearing track slot 12 with a Yes/No dialog: Yes runs
 * SystemTrackClearConfirmListener, and No has no listener, so it only closes the dialog.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.app.AlertDialog;
import android.view.View;

final class SystemTrackClearListener implements View.OnClickListener {
    final KeyboardTracksAdapter owner;
    
    SystemTrackClearListener(final KeyboardTracksAdapter owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final View view) {
        new AlertDialog.Builder(this.owner.activity.dialogContext).setTitle(this.owner.activity.getString(R.string.dialog_remove_all)).setMessage(this.owner.activity.getString(R.string.alert))
            .setPositiveButton(this.owner.activity.getString(R.string.yes), new SystemTrackClearConfirmListener(this)).setNegativeButton(this.owner.activity.getString(R.string.no), null).show();
    }
}

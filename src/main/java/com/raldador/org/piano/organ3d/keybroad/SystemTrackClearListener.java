package com.raldador.org.piano.organ3d.keybroad;

import android.app.AlertDialog;
import android.view.View;

/**
 * Asks before clearing track slot 12, because the clear cannot be undone here.
 */
final class SystemTrackClearListener implements View.OnClickListener {
    final KeyboardTracksAdapter owner;
    
    SystemTrackClearListener(final KeyboardTracksAdapter owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final View view) {
        // Only the positive button clears; the negative button just closes the dialog.
        new AlertDialog.Builder(this.owner.activity.dialogContext).setTitle(this.owner.activity.getString(2131296491)).setMessage(this.owner.activity.getString(2131296540))
            .setPositiveButton(this.owner.activity.getString(2131296272), new SystemTrackClearConfirmListener(this)).setNegativeButton(this.owner.activity.getString(2131296273), null).show();
    }
}

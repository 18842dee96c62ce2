/*
 * Stops catalog sample playback when the dialog is cancelled: an existing player is released and
 * dropped, the playing row becomes -1, which matches no row, and the state returns to 0.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.content.DialogInterface;

final class CatalogCancelListener
implements DialogInterface.OnCancelListener {
    final MainActivity activity;

    CatalogCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface cancelledDialog) {
        if (this.activity.samplePlayer != null) {
            this.activity.samplePlayer.release();
            this.activity.samplePlayer = null;
            this.activity.samplePosition = -1;
            this.activity.sampleState = 0;
        }
    }
}

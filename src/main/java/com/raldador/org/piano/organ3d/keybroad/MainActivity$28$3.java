package com.raldador.org.piano.organ3d.keybroad;

import android.content.DialogInterface;

/**
 * Cancelling the question keeps the download, as no does, and shows its progress again.
 */
final class MainActivity$28$3 implements DialogInterface.OnCancelListener {
    final MainActivity$28 outer;
    private final LoadingDialog progress;

    MainActivity$28$3(MainActivity$28 outer, LoadingDialog progress) {
        this.outer = outer;
        this.progress = progress;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        progress.show();
    }
}

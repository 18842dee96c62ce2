package com.raldador.org.piano.organ3d.keybroad;

import android.content.DialogInterface;

/**
 * No: the download goes on, so the progress dialog that the stop button closed is shown again.
 */
final class MainActivity$28$2 implements DialogInterface.OnClickListener {
    final MainActivity$28 outer;
    private final LoadingDialog progress;

    MainActivity$28$2(MainActivity$28 outer, LoadingDialog progress) {
        this.outer = outer;
        this.progress = progress;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        progress.show();
    }
}

/*
 * Posted to the UI thread when a download ends; it redraws the catalog list only while the catalog
 * dialog exists and is showing.
 */
package com.raldador.org.piano.organ3d.keybroad;

final class DownloadEndRefresher implements Runnable {
    final DownloadProgressThread outer;

    DownloadEndRefresher(DownloadProgressThread outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        if (outer.activity.catalogDialog != null && outer.activity.catalogDialog.isShowing()) {
            outer.activity.catalogAdapter.notifyDataSetChanged();
        }
    }
}

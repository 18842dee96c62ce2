/*
 * Runs on the UI thread after a style import. It switches to page 5 and marks the player as
 * modified. If the style list dialog is open, it closes that dialog and shows a new one scrolled
 * to the position returned by registerStyle.
 */
package com.raldador.org.piano.organ3d.keybroad;

final class StyleLoadedRunnable implements Runnable {
    final StyleLoadThread outer;
    private final int position;

    StyleLoadedRunnable(StyleLoadThread outer, int i) {
        this.outer = outer;
        this.position = i;
    }

    @Override
    public final void run() {
        this.outer.outer.activity.setPage(5, false);
        this.outer.outer.activity.player.modified = true;
        if (this.outer.outer.activity.listDialog != null && this.outer.outer.activity.listDialog.isShowing()) {
            this.outer.outer.activity.listDialog.cancel();
            this.outer.outer.activity.listDialog.dismiss();
            this.outer.outer.activity.listDialog = null;
            // listDialog was set to null just before, so the next line depends on showStyleList
            // assigning a new dialog to it.
            this.outer.outer.activity.showStyleList();
            this.outer.outer.activity.listDialog.getListView().setSelection(this.position);
        }
    }
}

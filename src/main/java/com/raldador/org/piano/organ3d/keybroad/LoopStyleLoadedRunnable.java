package com.raldador.org.piano.organ3d.keybroad;

/**
 * Like the style follow-up, but it leaves the current page unchanged.
 */
final class LoopStyleLoadedRunnable implements Runnable {
    final LoopStyleLoadThread outer;
    private final int position;

    LoopStyleLoadedRunnable(LoopStyleLoadThread outer, int i) {
        this.outer = outer;
        this.position = i;
    }

    @Override
    public final void run() {
        this.outer.outer.activity.player.modified = true;
        if (this.outer.outer.activity.listDialog != null && this.outer.outer.activity.listDialog.isShowing()) {
            this.outer.outer.activity.listDialog.cancel();
            this.outer.outer.activity.listDialog.dismiss();
            this.outer.outer.activity.listDialog = null;
            this.outer.outer.activity.showStyleList();
            // This relies on showStyleList having set listDialog again.
            this.outer.outer.activity.listDialog.getListView().setSelection(this.position);
        }
    }
}

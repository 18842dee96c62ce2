/*
 * Runs on the UI thread after a successful load. It switches to page 5, assigns the newly loaded
 * instrument to the track named by the chosen slot, selects that track and marks the player as
 * modified. position indexes trackNames, so it must be a valid slot.
 */
package com.raldador.org.piano.organ3d.keybroad;

final class InstrumentLoadedRunnable implements Runnable {
    final InstrumentLoadThread outer;
    private final int position;

    InstrumentLoadedRunnable(InstrumentLoadThread outer, int i) {
        this.outer = outer;
        this.position = i;
    }

    @Override
    public final void run() {
        this.outer.outer.activity.setPage(5, false);
        // Command 62 is sent to the chosen instrument track, with the index of the instrument just
        // loaded (the last one) as the final argument.
        this.outer.outer.activity.player.sendCommand(this.outer.outer.activity.player.findTrack(0,
                this.outer.outer.activity.trackNames[this.position]), (short) 62,
                this.outer.outer.activity.player.getInstrumentCount() - 1);
        this.outer.outer.activity.selectInstrument(this.outer.outer.activity.trackNames[this.position], true);
        // Sets the player's modified flag after the new assignment.
        this.outer.outer.activity.player.modified = true;
        if (this.outer.outer.activity.menuDialog != null && this.outer.outer.activity.menuDialog.isShowing()) {
            this.outer.outer.activity.menuDialog.cancel();
            this.outer.outer.activity.menuDialog.dismiss();
            this.outer.outer.activity.menuDialog = null;
            // If the menu dialog is still open, it is closed and the instrument list is reopened
            // for the same slot so the new instrument appears.
            this.outer.outer.activity.showInstrumentList(this.position);
        }
    }
}

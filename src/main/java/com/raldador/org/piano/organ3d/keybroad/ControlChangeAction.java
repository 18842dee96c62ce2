/*
 * Applies one incoming control change, chosen by its source code, on whatever thread runs it.
 * Codes 181 to 194 set a volume or balance directly on the activity's volume, a part of the
 * current style, a track mixer or one of the player's mixers, and then call updateMixer so the
 * mixer view shows the new level. Any other code goes to doAction with the mapped value, followed
 * by refreshScreen. Each branch returns right after its update, so exactly one action runs per
 * call.
 */
package com.raldador.org.piano.organ3d.keybroad;

import com.garberex.android.music3.RhythmPlayer;

final class ControlChangeAction implements Runnable {
    final MidiInputReceiver outer;
    private final int mappedValue;
    private final int source;
    private final int value;

    /**
     * i is the source code that picks the branch, i2 the raw value most branches use, and i3 the
     * mapped value used only by the default branch.
     */
    ControlChangeAction(MidiInputReceiver outer, int i, int i2, int i3) {
        this.outer = outer;
        this.source = i;
        this.value = i2;
        this.mappedValue = i3;
    }

    @Override
    public final void run() {
        switch (this.source) {
            case 181:
                // Scaled to a 0 to 1 gain, e.g. value 80 gives 0.8f; the music player, when one
                // exists, gets the same gain on both channels.
                this.outer.activity.volume = ((float) this.value) / 100.0f;
                if (this.outer.activity.musicPlayer != null) {
                    this.outer.activity.musicPlayer.setVolume(this.outer.activity.volume, this.outer.activity.volume);
                }
                this.outer.activity.updateMixer();
                return;
            case 182:
                // With padMode 1, codes 182 to 185 drive Pad 1 to Pad 4; otherwise they drive
                // Drum, Percussion, Bass and Acc. 1. The value is doubled, so 64 becomes 128.
                this.outer.activity.player.setPartVolume(this.outer.activity.currentStyle, this.outer.activity.padMode == 1 ? "Pad 1" : "Drum", this.value * 2);
                this.outer.activity.updateMixer();
                return;
            case 183:
                this.outer.activity.player.setPartVolume(this.outer.activity.currentStyle, this.outer.activity.padMode == 1 ? "Pad 2" : "Percussion", this.value * 2);
                this.outer.activity.updateMixer();
                return;
            case 184:
                this.outer.activity.player.setPartVolume(this.outer.activity.currentStyle, this.outer.activity.padMode == 1 ? "Pad 3" : "Bass", this.value * 2);
                this.outer.activity.updateMixer();
                return;
            case 185:
                this.outer.activity.player.setPartVolume(this.outer.activity.currentStyle, this.outer.activity.padMode == 1 ? "Pad 4" : "Acc. 1", this.value * 2);
                this.outer.activity.updateMixer();
                return;
            case 186:
                if (this.outer.activity.padMode == 1) {
                    // With padMode 1, codes 186 to 189 set the mixer volume of trackNames[4] down
                    // to trackNames[1] directly; otherwise they drive Acc. 2 to Acc. 5 of the
                    // style.
                    RhythmPlayer.trackMixer(this.outer.activity.player.findTrack(0, this.outer.activity.trackNames[4])).volume = this.value * 2;
                } else {
                    this.outer.activity.player.setPartVolume(this.outer.activity.currentStyle, "Acc. 2", this.value * 2);
                }
                this.outer.activity.updateMixer();
                return;
            case 187:
                if (this.outer.activity.padMode == 1) {
                    RhythmPlayer.trackMixer(this.outer.activity.player.findTrack(0, this.outer.activity.trackNames[3])).volume = this.value * 2;
                } else {
                    this.outer.activity.player.setPartVolume(this.outer.activity.currentStyle, "Acc. 3", this.value * 2);
                }
                this.outer.activity.updateMixer();
                return;
            case 188:
                if (this.outer.activity.padMode == 1) {
                    RhythmPlayer.trackMixer(this.outer.activity.player.findTrack(0, this.outer.activity.trackNames[2])).volume = this.value * 2;
                } else {
                    this.outer.activity.player.setPartVolume(this.outer.activity.currentStyle, "Acc. 4", this.value * 2);
                }
                this.outer.activity.updateMixer();
                return;
            case 189:
                if (this.outer.activity.padMode == 1) {
                    RhythmPlayer.trackMixer(this.outer.activity.player.findTrack(0, this.outer.activity.trackNames[1])).volume = this.value * 2;
                } else {
                    this.outer.activity.player.setPartVolume(this.outer.activity.currentStyle, "Acc. 5", this.value * 2);
                }
                this.outer.activity.updateMixer();
                return;
            case 191:
                // Codes 191 to 194 set the main mixer's volume and balance, the rhythm mixer's
                // volume and the part mixer's balance; only 191 doubles the value.
                this.outer.activity.player.mixerMain.volume = this.value * 2;
                this.outer.activity.updateMixer();
                return;
            case 192:
                this.outer.activity.player.mixerMain.balance = this.value;
                this.outer.activity.updateMixer();
                return;
            case 193:
                this.outer.activity.player.mixerRhythm.volume = this.value;
                this.outer.activity.updateMixer();
                return;
            case 194:
                this.outer.activity.player.mixerPart.balance = this.value;
                this.outer.activity.updateMixer();
                return;
            default:
                this.outer.activity.doAction(this.source, this.mappedValue);
                this.outer.activity.refreshScreen();
                return;
        }
    }
}

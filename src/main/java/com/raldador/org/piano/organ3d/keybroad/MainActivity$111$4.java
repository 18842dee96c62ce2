package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;
import android.widget.TextView;

import com.garberex.android.audio3.EffectChain;
import com.garberex.android.music3.RhythmPlayer;
import com.garberex.android.music3.TrackList;

/**
 * Same as MainActivity$111$16 but for track slot 12.
 */
final class MainActivity$111$4 implements View.OnClickListener {
    final MainActivity$111 owner;
    private final TextView nameView;
    
    MainActivity$111$4(final MainActivity$111 owner, final TextView nameView) {
        this.owner = owner;
        this.nameView = nameView;
    }
    
    @Override
    public final void onClick(final View view) {
        final MainActivity activity = this.owner.activity;
        final String string = this.nameView.getText().toString();
        // Track, mixer and voices all come from trackNames[12] and must point to one track.
        final TrackList track = this.owner.activity.player.findTrack(0, this.owner.activity.trackNames[12]);
        final MainActivity activity2 = this.owner.activity;
        final EffectChain trackMixer = RhythmPlayer.trackMixer(this.owner.activity.player.findTrack(0, this.owner.activity.trackNames[12]));
        final MainActivity activity3 = this.owner.activity;
        // The title is whatever the row's name view shows when it is tapped.
        activity.showTrackSettings(string, track, trackMixer, RhythmPlayer.getTrackVibratos(this.owner.activity.player.findTrack(0, this.owner.activity.trackNames[12])));
    }
}

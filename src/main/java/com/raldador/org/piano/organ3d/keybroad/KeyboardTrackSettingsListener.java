package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;
import android.widget.TextView;

import com.garberex.android.audio3.EffectChain;
import com.garberex.android.music3.RhythmPlayer;
import com.garberex.android.music3.TrackList;

/**
 * Opens the track editor for the track at slot index.
 */
final class KeyboardTrackSettingsListener implements View.OnClickListener {
    final KeyboardTracksAdapter owner;
    private final TextView nameView;
    private final int index;
    
    KeyboardTrackSettingsListener(final KeyboardTracksAdapter owner, final TextView nameView, final int index) {
        this.owner = owner;
        this.nameView = nameView;
        this.index = index;
    }
    
    @Override
    public final void onClick(final View view) {
        final MainActivity activity = this.owner.activity;
        final String string = this.nameView.getText().toString();
        // The same slot index feeds the track, its mixer and its voices.
        final TrackList track = this.owner.activity.player.findTrack(0, this.owner.activity.trackNames[index]);
        final EffectChain trackMixer = RhythmPlayer.trackMixer(this.owner.activity.player.findTrack(0, this.owner.activity.trackNames[index]));
        activity.showTrackSettings(string, track, trackMixer, RhythmPlayer.getTrackVibratos(this.owner.activity.player.findTrack(0, this.owner.activity.trackNames[index])));
    }
}

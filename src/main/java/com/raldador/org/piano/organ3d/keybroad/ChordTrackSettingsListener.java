/*
 * Click handler that opens the track settings screen for the chord track, passing the label text,
 * the track found in the player's part 0, its effect chain and its vibratos.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;
import android.widget.TextView;

import com.garberex.android.audio3.EffectChain;
import com.garberex.android.music3.RhythmPlayer;
import com.garberex.android.music3.TrackList;

final class ChordTrackSettingsListener implements View.OnClickListener {
    final KeyboardTracksAdapter owner;
    private final TextView nameView;
    
    ChordTrackSettingsListener(final KeyboardTracksAdapter owner, final TextView nameView) {
        this.owner = owner;
        this.nameView = nameView;
    }
    
    @Override
    public final void onClick(final View view) {
        final MainActivity activity = this.owner.activity;
        // The label is read on each click rather than at construction, so the settings title
        // follows later changes to the text view.
        final String string = this.nameView.getText().toString();
        // Each call reads the same track by trackNames[13], so a change to that mapping must be
        // made in every call.
        final TrackList track = this.owner.activity.player.findTrack(0, this.owner.activity.trackNames[13]);
        final EffectChain trackMixer = RhythmPlayer.trackMixer(this.owner.activity.player.findTrack(0, this.owner.activity.trackNames[13]));
        activity.showTrackSettings(string, track, trackMixer, RhythmPlayer.getTrackVibratos(this.owner.activity.player.findTrack(0, this.owner.activity.trackNames[13])));
    }
}

/*
 * Opens the settings screen for track slot 12. The row's shown name, the track, its effect chain
 * from RhythmPlayer.trackMixer and its vibrato settings from RhythmPlayer.getTrackVibratos are
 * passed to showTrackSettings.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;
import android.widget.TextView;

import com.garberex.android.audio3.EffectChain;
import com.garberex.android.music3.RhythmPlayer;
import com.garberex.android.music3.TrackList;

/**
 * Same as ChordTrackSettingsListener but for track slot 12.
 */
final class SystemTrackSettingsListener implements View.OnClickListener {
    final KeyboardTracksAdapter owner;
    /**
     * The row's name label; its text is read at click time, so the current text is what gets
     * passed.
     */
    private final TextView nameView;
    
    SystemTrackSettingsListener(final KeyboardTracksAdapter owner, final TextView nameView) {
        this.owner = owner;
        this.nameView = nameView;
    }
    
    @Override
    public final void onClick(final View view) {
        final MainActivity activity = this.owner.activity;
        final String string = this.nameView.getText().toString();
        // Track, mixer and voices all come from trackNames[12] and must point to one track.
        final TrackList track = this.owner.activity.player.findTrack(0, this.owner.activity.trackNames[12]);
        final EffectChain trackMixer = RhythmPlayer.trackMixer(this.owner.activity.player.findTrack(0, this.owner.activity.trackNames[12]));
        activity.showTrackSettings(string, track, trackMixer, RhythmPlayer.getTrackVibratos(this.owner.activity.player.findTrack(0, this.owner.activity.trackNames[12])));
    }
}

package com.garberex.android.music3;

import android.media.AudioManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;

/**
 * AudioManager as the host answers it: Robolectric's answers null for the output sample rate and
 * frames per buffer, where a device names its mixer's rate and burst size. Use it with
 * {@code @Config(shadows = HostAudioManager.class)} wherever RhythmPlayer.startPlayback runs.
 */
@Implements(AudioManager.class)
public class HostAudioManager extends ShadowAudioManager {
    /**
     * 480 frames at 48000 Hz is a 10 ms burst.
     */
    @Implementation
    protected String getProperty(String key) {
        if (AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE.equals(key)) return "48000";
        if (AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER.equals(key)) return "480";
        // Other keys get null, as the plain shadow answers them.
        return null;
    }
}

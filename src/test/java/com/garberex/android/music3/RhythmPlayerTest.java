package com.garberex.android.music3;

import static org.junit.Assert.*;

import android.app.Activity;
import android.media.AudioManager;
import com.garberex.android.audio3.WavWriter;
import java.io.File;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RhythmPlayerTest.HostAudioManager.class)
public class RhythmPlayerTest {
    /** Answers the output properties as the host's audio device does (Robolectric answers null). */
    @Implements(AudioManager.class)
    public static class HostAudioManager extends ShadowAudioManager {
        @Implementation
        protected String getProperty(String key) {
            if (AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE.equals(key)) return "48000";
            if (AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER.equals(key)) return "480";
            return null;
        }
    }

    @Rule public TemporaryFolder dir = new TemporaryFolder();
    Activity activity;
    RhythmPlayer player;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        player = new RhythmPlayer(activity);
        player.setSampleRate(44100, 16);
    }

    String tone(String name, int frames) throws Exception {
        String path = new File(dir.getRoot(), name).getPath();
        short[] s = new short[frames];
        for (int i = 0; i < frames; i++) s[i] = (short) (10000 * Math.sin(2 * Math.PI * 440 * i / 44100));
        WavWriter w = new WavWriter(path, 44100, 1, 16);
        w.writeSamples(s, frames);
        w.close();
        return path;
    }

    long energy() {
        player.clock += 10;
        player.arrangement.advance();
        player.renderBuffer();
        long e = 0;
        for (short v : player.outBuffer) e += Math.abs(v);
        return e;
    }

    @Test
    public void startsAndStopsAudioOutput() {
        player.startPlayback();
        assertTrue(player.running);
        assertEquals("OFF", player.outputInfo);
        assertEquals(48000, player.sampleRate);
        assertNotNull(player.audioOut);
        player.stopPlayback();
        assertFalse(player.running);
    }

    @Test
    public void noteOnSoundsAndNoteOffReleases() throws Exception {
        TrackList t = player.getTrack(0);
        assertTrue(player.loadTrackFile(t, tone("a.wav", 44100)));
        player.applyLoop(true);
        assertEquals(0, energy());
        RhythmPlayer.sendEvent(t, 2, 60, 60, 100);
        assertTrue(RhythmPlayer.isNoteOn(t, 60));
        assertTrue(energy() > 0);
        RhythmPlayer.sendEvent(t, 1, 60, 60, 0);
        assertFalse(RhythmPlayer.isNoteOn(t, 60));
        for (int i = 0; i < 200; i++) energy();
        assertEquals(0, energy());
    }
}

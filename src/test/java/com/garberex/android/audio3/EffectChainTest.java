/*
 * Robolectric tests of the effect chain and its effects. Helpers build a chain holding one effect,
 * push signals sample by sample through the stereo path, and measure the RMS of the settled second
 * half. The tests pin echo timing at the chain's rate, filter pass and stop bands, stereo widening
 * arithmetic, flanger and reverb mixing, how GVerb treats handle 0, and a save and load round trip
 * that must reproduce the same bytes.
 */
package com.garberex.android.audio3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.garberex.android.files.LittleEndianReader;
import com.garberex.android.files.LittleEndianWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Robolectric, so GVerb's library binds to the same class loader as in the other tests.
@RunWith(RobolectricTestRunner.class)
public class EffectChainTest {

    /** rate 0 keeps the chain's own default rate. */
    static EffectChain chainOf(int rate, Effect effect) {
        EffectChain chain = new EffectChain();
        if (rate > 0) chain.sampleRate = rate;
        chain.addEffect(effect);
        // Turns on the single effect at index 0 so that processing runs through it.
        chain.setEffectEnabled(0, true);
        return chain;
    }

    /** Runs the signal through the chain (stereo path, right = -left unless given) and returns the left output. */
    static long[] run(EffectChain chain, long[] left, long[] right) {
        // Processes the arrays in place, one sample index at a time. The arrays hold the output
        // afterwards, which is why callers pass clones of their input.
        for (int i = 0; i < left.length; i++) chain.processStereo(left, right, i);
        return left;
    }

    static long[] sine(double hz, int n, int rate) {
        long[] s = new long[n];
        for (int i = 0; i < n; i++) s[i] = Math.round(10000 * Math.sin(2 * Math.PI * hz * i / rate));
        return s;
    }

    static double rms(long[] s) {
        double sum = 0;
        // Only the second half is counted, so filter start-up transients do not skew the level.
        for (int i = s.length / 2; i < s.length; i++) sum += (double) s[i] * s[i];
        return Math.sqrt(sum / (s.length - s.length / 2));
    }

    static double gain(Effect effect, double hz) {
        long[] in = sine(hz, 8820, 44100);
        // Gain is output RMS divided by input RMS, with the same sine fed to both channels.
        return rms(run(chainOf(0, effect), in.clone(), in.clone())) / rms(in);
    }

    @Test
    public void echoRepeatsAfterItsLengthAtTheChainRate() {
        for (int rate : new int[] {44100, 22050}) {
            // Half a second of silence, apart from one impulse of 1000 at sample 0.
            long[] in = new long[rate / 2];
            in[0] = 1000;
            long[] out = run(chainOf(rate, new EchoDelay()), in, new long[in.length]);
            // The delay is 30% of a second: 13230 samples at 44100 Hz and 6615 at 22050 Hz, so it
            // follows the chain's rate.
            int delay = rate * 30 / 100;
            assertEquals(0, out[delay - 1]);
            // Nothing comes before the delay, and the first repeat arrives at 60% of the impulse,
            // 600.
            assertEquals(600, out[delay]);
        }
    }

    @Test
    public void echoTakesStereoAfterMono() {
        EffectChain chain = chainOf(44100, new EchoDelay());
        // One mono sample goes in first. The stereo run after it must still echo the right channel
        // 13230 samples later at 600.
        chain.processMono(new short[] {1000}, 0);
        long[] right = new long[13231];
        right[0] = 1000;
        run(chain, new long[right.length], right);
        assertEquals(600, right[13230]);
    }

    @Test
    public void copiedBassBoosterSoundsLikeItsSource() {
        BassBoosterEffect source = new BassBoosterEffect();
        source.volume = 10;
        source.frequency = 20;
        EffectChain from = chainOf(0, source), to = chainOf(0, new BassBoosterEffect());
        // The target chain takes the tuned source's settings, so both must produce identical
        // samples for the same 40 Hz input.
        to.copySettings(from);
        long[] in = sine(40, 4410, 44100);
        assertArrayEquals(run(from, in.clone(), in.clone()), run(to, in.clone(), in.clone()));
    }

    @Test
    public void filtersPassAndStopTheirBands() {
        // At default settings, each filter must keep more than 0.9 of a passband tone and less
        // than 0.1 of a stopband tone.
        assertTrue(gain(new LowPassSpFilter(), 100) > 0.9);
        assertTrue(gain(new LowPassSpFilter(), 8000) < 0.1);
        assertTrue(gain(new LowPassFsFilter(), 100) > 0.9);
        assertTrue(gain(new LowPassFsFilter(), 12000) < 0.1);
        assertTrue(gain(new HighPassFilter(), 300) < 0.1);
        assertTrue(gain(new HighPassFilter(), 20000) > 0.9);
        BandPassEffect band = new BandPassEffect();
        band.frequency = 1000;
        band.bandWidth = 300;
        assertTrue(gain(band, 1000) > 0.5);
        assertTrue(gain(band, 8000) < 0.1);
        // The booster's defaults lift 40 Hz by more than twice and leave 10 kHz within 0.1 of
        // unity.
        assertTrue(gain(new BassBoosterEffect(), 40) > 2);
        assertEquals(1, gain(new BassBoosterEffect(), 10000), 0.1);
    }

    @Test
    public void stereoWideningScalesTheSidePartOnly() {
        StereoWideningEffect wide = new StereoWideningEffect();
        EffectChain chain = chainOf(44100, wide);
        // Frame 0 is pure mid (L = R), and frame 1 is pure side (L = -R).
        long[] l = {1000, 1000}, r = {1000, -1000};
        run(chain, l, r);
        // A pure mid frame passes through unchanged.
        assertEquals(1000, l[0]);
        assertEquals(1000, r[0]);
        // A side of 1000 is scaled by 6.5536 and mixed: (6553.6 + 1000) / 2 = 3776.8, truncated to
        // 3776.
        assertEquals((long) ((6.5536f * 1000 + 1000) / 2), l[1]);
        wide.intensity = 0;
        wide.recalculate();
        l = new long[] {1000};
        run(chain, l, new long[] {-1000});
        // After intensity 0 is applied through recalculate, L = 1000 and R = -1000 leave 500 on
        // the left, half the input.
        assertEquals(500, l[0]);
    }

    @Test
    public void flangerMixesByItsDryWetRatio() {
        FlangerPhaser flanger = new FlangerPhaser();
        flanger.dryWet = 0;
        long[] in = sine(440, 4410, 44100);
        // With dryWet 0, the output must equal the input sample for sample.
        assertArrayEquals(in, run(chainOf(44100, flanger), in.clone(), in.clone()));
        flanger = new FlangerPhaser();
        // At defaults, the flanger must keep a strong signal (RMS above 1000) but still change it.
        long[] out = run(chainOf(0, flanger), in.clone(), in.clone());
        assertTrue(rms(out) > 1000);
        assertNotEquals(in[100], out[100]);
    }

    @Test
    public void reverbLeavesATailSetByItsMix() {
        // Half a second with one impulse, so the second half that rms measures is pure reverb
        // tail.
        long[] in = new long[22050];
        in[0] = 20000;
        ReverbEffect reverb = new ReverbEffect();
        long[] out = run(chainOf(44100, reverb), in.clone(), in.clone());
        assertTrue(rms(out) > 1);
        // With params[6] at 0, the measured second half must be exactly zero.
        reverb.params[6] = 0;
        out = run(chainOf(44100, reverb), in.clone(), in.clone());
        assertEquals(0, rms(out), 0);
    }

    static double tail(float revTime) {
        int h = GVerb.init(0, 44100, 41, 40, revTime, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f);
        // The native reverb is used only through a non-zero handle.
        assertTrue(h != 0);
        long[] out = new long[44100];
        // One impulse of 30000 into the left input, then a second of silence.
        for (int i = 0; i < out.length; i++) out[i] = GVerb.processLeft(h, i == 0 ? 30000 : 0);
        // Each init is paired with close, so that every native instance is freed.
        GVerb.close(h);
        return rms(out);
    }

    @Test
    public void gverbTailFollowsItsReverbTimeAndHandleZeroIsNone() {
        // A reverb time of 10 must leave more than four times the tail RMS of a reverb time of
        // 0.5.
        assertTrue(tail(10) > 4 * tail(0.5f));
        // Handle 0 stands for no instance: processing returns 0, and the remaining calls must
        // return without failing.
        assertEquals(0, GVerb.processLeft(0, 1000));
        GVerb.setroomsize(0, 10);
        GVerb.flush(0);
        GVerb.close(0);
    }

    @Test
    public void chainSavesAndLoadsItsSettings() throws IOException {
        EffectChain chain = new EffectChain();
        chain.volume = 70;
        chain.enabled = true;
        EchoDelay echo = new EchoDelay();
        echo.decayPercent = 33;
        chain.addEffect(echo);
        chain.addEffect(new ReverbEffect());
        FlangerPhaser flanger = new FlangerPhaser();
        flanger.stages = 5;
        chain.addEffect(flanger);
        chain.setEffectEnabled(1, true);
        chain.setEffectEnabled(2, false);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        chain.save(new LittleEndianWriter(saved));

        EffectChain loaded = new EffectChain();
        loaded.load(new LittleEndianReader(new ByteArrayInputStream(saved.toByteArray())));
        assertEquals(70, loaded.volume);
        assertEquals(3, loaded.getEffectCount());
        assertEquals("Reverb", loaded.getEffectName(1));
        assertEquals(33, ((EchoDelay) loaded.effects.get(0)).decayPercent);
        // Two of the three effects are active after loading. Reverb was switched on, the flanger
        // was switched off, and the echo, which was never switched, also counts as active.
        assertEquals(2, loaded.activeEffects.size());
        ByteArrayOutputStream again = new ByteArrayOutputStream();
        loaded.save(new LittleEndianWriter(again));
        // Saving the loaded chain must give the same bytes, so load reads back every field that
        // save writes.
        assertArrayEquals(saved.toByteArray(), again.toByteArray());
    }
}

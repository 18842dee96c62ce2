/*
 * Robolectric tests of the audio file layer. They cover a WAV write and read round trip, a reader
 * that steps past an extra chunk, a non-WAV input, and MP3 output checked by walking its frame
 * headers. A decode test runs through shadowed MediaExtractor and MediaCodec into a WAV file, with
 * shadows that count releases so the decoder's cleanup is checked.
 */
package com.garberex.android.audio3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AudioFileTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Builds interleaved 16-bit stereo. The left channel is a 440 Hz sine of amplitude 8000 at
     * 44100 Hz. The right channel is a ramp rising 7 per frame, so its samples differ and a shift
     * or a channel swap shows in the comparison.
     */
    static short[] stereoTone(int frames) {
        short[] s = new short[frames * 2];
        for (int i = 0; i < frames; i++) {
            s[2 * i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 44100));
            s[2 * i + 1] = (short) (i * 7);
        }
        return s;
    }

    @Test
    public void wavWrittenReadsBackWithTheSameSamples() throws IOException {
        String path = new File(dir.getRoot(), "take.wav").getPath();
        short[] samples = stereoTone(1000);
        WavWriter writer = new WavWriter(path, 22050, 2, 16);
        writer.writeSamples(samples, 1000);
        writer.close();
        // A 44-byte header plus 1000 frames × 2 channels × 2 bytes = 4000 data bytes.
        assertEquals(44 + 4000, new File(path).length());

        WavReader reader = new WavReader(path);
        // Format code 1 marks PCM in the WAV header.
        assertEquals(1, reader.pcm);
        assertEquals(22050, reader.sampleRate);
        assertEquals(2, reader.channels);
        assertEquals(16, reader.bitsPerSample);
        assertEquals(1000, reader.frameCount);
        short[] read = new short[2000];
        reader.readSamples(read, 1000);
        reader.close();
        assertArrayEquals(samples, read);
    }

    @Test
    public void partlyFilledBufferReadsBackPastALongChunk() throws IOException {
        File wav = new File(dir.getRoot(), "take.wav");
        short[] samples = stereoTone(1500);
        WavWriter writer = new WavWriter(wav.getPath(), 44100, 2, 16);
        // Only the first 1000 of the 1500 frames are written, so the data is shorter than the
        // buffer.
        writer.writeSamples(samples, 1000);
        writer.close();
        byte[] b = Files.readAllBytes(wav.toPath());
        assertEquals(44 + 4000, b.length);

        // A 200-byte LIST chunk between the fmt and data chunks.
        ByteArrayOutputStream withList = new ByteArrayOutputStream();
        // The first 36 bytes are the 12-byte RIFF header and the 8 + 16 byte fmt chunk, so the
        // data chunk header starts at byte 36.
        withList.write(b, 0, 36);
        // Chunk ID, then the little-endian size 200, then 200 zero bytes of payload.
        withList.write(new byte[] {'L', 'I', 'S', 'T', (byte) 200, 0, 0, 0});
        withList.write(new byte[200]);
        withList.write(b, 36, b.length - 36);
        Files.write(wav.toPath(), withList.toByteArray());
        WavReader reader = new WavReader(wav.getPath());
        assertEquals(1000, reader.frameCount);
        short[] read = new short[2000];
        reader.readSamples(read, 1000);
        reader.close();
        // Only 2000 shorts (1000 frames) were written, and the reader must return exactly those
        // after stepping past the LIST chunk.
        assertArrayEquals(Arrays.copyOf(samples, 2000), read);
    }

    @Test
    public void notAWavGivesNoPcm() throws IOException {
        File f = dir.newFile("text.wav");
        // 200 bytes of 'x': long enough to hold a header, but with no RIFF tag.
        Files.write(f.toPath(), new String(new char[200]).replace('\0', 'x').getBytes());
        WavReader reader = new WavReader(f.getPath());
        // The reader reports a non-WAV file through pcm and frameCount of 0 and does not throw.
        assertEquals(0, reader.pcm);
        assertEquals(0, reader.frameCount);
        reader.close();
    }

    @Test
    public void mp3ThroughLameIsAnMpegStream() throws IOException {
        for (int channels = 1; channels <= 2; channels++) {
            File mp3 = new File(dir.getRoot(), "take" + channels + ".mp3");
            WavWriter writer = new WavWriter(mp3.getPath(), WavWriter.MODE_MP3, 44100, channels, 16, 7, channels, 128, 44100);
            // Takes the first 4410 × channels shorts of the stereo tone. For mono this feeds
            // interleaved left and right values as a single channel, which is enough because only
            // the stream structure is checked.
            short[] samples = Arrays.copyOf(stereoTone(4410), 4410 * channels);
            // Ten writes of 4410 frames at 44.1 kHz make one second of audio.
            for (int i = 0; i < 10; i++) writer.writeSamples(samples, 4410);
            writer.close();
            assertMpegSecond(mp3, channels);
        }
    }

    static void assertMpegSecond(File mp3, int channels) throws IOException {
        // Walks the MPEG-1 Layer III frame headers: 128 kbit/s at 44.1 kHz, one second is about 38 frames.
        byte[] b = Files.readAllBytes(mp3.toPath());
        int pos = 0, frames = 0;
        while (pos + 4 <= b.length) {
            // Sync byte 0xff, then the top bits of the second byte must give MPEG-1 Layer III. The
            // protection bit is masked off.
            assertEquals(0xff, b[pos] & 0xff);
            assertEquals(0xfa, b[pos + 1] & 0xfe);
            // The bitrate and sample-rate fields must give 128 kbit/s and 44.1 kHz. The padding
            // and private bits are masked off.
            assertEquals(0x90, b[pos + 2] & 0xfc);
            // Channel mode bits 11 mean a single channel, so mono files must have them and stereo
            // files must not.
            assertEquals(channels == 1, (b[pos + 3] & 0xc0) == 0xc0);
            // Frame length is 144 × bitrate / sample rate, and 144 × 128000 / 44100 = 417 bytes by
            // integer division. One byte is added when the padding bit, bit 1 of the third byte,
            // is set.
            pos += 144 * 128000 / 44100 + ((b[pos + 2] >> 1) & 1);
            frames++;
        }
        // The last frame must end exactly at the end of the file, so no partial frame or trailing
        // data is allowed.
        assertEquals(b.length, pos);
        // One second is 44100 / 1152 samples per frame ≈ 38.3 frames, and the range allows a few
        // more.
        assertTrue(frames >= 38 && frames <= 42);
    }

    /** Counts releases of the extractors and codecs that decodeToWav makes. */
    @Implements(MediaExtractor.class)
    public static class CountedExtractor extends ShadowMediaExtractor {
        /**
         * Static so that the count is shared across shadow instances. The test zeroes it before
         * decoding.
         */
        static int released;
        @Implementation protected void release() { released++; }
    }

    @Implements(MediaCodec.class)
    public static class CountedCodec extends ShadowMediaCodec {
        static int released;
        @Implementation protected void native_release() { released++; }
    }

    @Test
    @Config(shadows = {CountedExtractor.class, CountedCodec.class})
    public void decodedFileIsWrittenAndItsDecoderReleased() throws IOException {
        File src = dir.newFile("tone.pcm");
        byte[] pcm = new byte[4000];
        for (int i = 0; i < pcm.length; i++) pcm[i] = (byte) (i * 7);
        // Registers the bytes as one audio/raw track at 22050 Hz stereo, which the extractor
        // serves when src's path is opened.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(src.getPath()),
                MediaFormat.createAudioFormat("audio/raw", 22050, 2), pcm);
        // With 1024-byte buffers, the fake decoder copies each input buffer unchanged into its
        // output, so the WAV data must equal the source bytes.
        ShadowMediaCodec.addDecoder("audio/raw", new ShadowMediaCodec.CodecConfig(1024, 1024, (in, out) -> out.put(in)));
        // Reset because the counters are static and would otherwise carry counts over from other
        // runs.
        CountedExtractor.released = CountedCodec.released = 0;
        File wav = new File(dir.getRoot(), "tone.convert");
        assertTrue(AudioDecoder.decodeToWav(src.getPath(), wav.getPath()));
        // Exactly one release each: the extractor and codec that decodeToWav opened are each freed
        // once.
        assertEquals(1, CountedExtractor.released);
        assertEquals(1, CountedCodec.released);
        byte[] b = Files.readAllBytes(wav.toPath());
        // Past the 44-byte header, the file holds the source bytes unchanged.
        assertArrayEquals(pcm, Arrays.copyOfRange(b, 44, b.length));
    }

    @Test
    public void undecodableFileIsLeftToTheWavParser() throws IOException {
        File src = dir.newFile("noise.ogg");
        Files.write(src.toPath(), new byte[] {1, 2, 3, 4, 5, 6, 7, 8});
        File wav = new File(dir.getRoot(), "noise.convert");
        // Eight bytes with no registered track cannot be decoded, so the call returns false and
        // the output file is never created.
        assertFalse(AudioDecoder.decodeToWav(src.getPath(), wav.getPath()));
        assertFalse(wav.exists());
    }
}

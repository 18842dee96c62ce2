package com.garberex.android.audio3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioFileTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();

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
        assertEquals(44 + 4000, new File(path).length());

        WavReader reader = new WavReader(path);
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
    public void notAWavGivesNoPcm() throws IOException {
        File f = dir.newFile("text.wav");
        Files.write(f.toPath(), new String(new char[200]).replace('\0', 'x').getBytes());
        WavReader reader = new WavReader(f.getPath());
        assertEquals(0, reader.pcm);
        assertEquals(0, reader.frameCount);
        reader.close();
    }

    @Test
    public void mp3ThroughLameIsAnMpegStream() throws IOException {
        File mp3 = new File(dir.getRoot(), "take.mp3");
        WavWriter writer = new WavWriter(mp3.getPath(), WavWriter.MODE_MP3, 44100, 2, 16, 7, 2, 128, 44100);
        short[] samples = stereoTone(4410);
        for (int i = 0; i < 10; i++) writer.writeSamples(samples, 4410);
        writer.close();

        // Walks the MPEG-1 Layer III frame headers: 128 kbit/s at 44.1 kHz, one second is about 38 frames.
        byte[] b = Files.readAllBytes(mp3.toPath());
        int pos = 0, frames = 0;
        while (pos + 4 <= b.length) {
            assertEquals(0xff, b[pos] & 0xff);
            assertEquals(0xfa, b[pos + 1] & 0xfe);
            assertEquals(0x90, b[pos + 2] & 0xfc);
            pos += 144 * 128000 / 44100 + ((b[pos + 2] >> 1) & 1);
            frames++;
        }
        assertEquals(b.length, pos);
        assertTrue(frames >= 38 && frames <= 42);
    }

    @Test
    public void undecodableFileIsLeftToTheWavParser() throws IOException {
        File src = dir.newFile("noise.ogg");
        Files.write(src.toPath(), new byte[] {1, 2, 3, 4, 5, 6, 7, 8});
        File wav = new File(dir.getRoot(), "noise.convert");
        assertFalse(AudioDecoder.decodeToWav(src.getPath(), wav.getPath()));
        assertFalse(wav.exists());
    }
}

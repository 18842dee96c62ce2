package com.garberex.android.music3;

import java.nio.ByteBuffer;

/**
 * Sample storage for one block of PCM audio, with the shift from frame to sample index and the
 * right channel's offset within a frame.
 */
final class PcmBuffer {
	short[] samples = null;
	ByteBuffer buffer = null;
	int frameCount;
	int channelShift, rightOffset;
	int bufferSize;
	byte channels;
	byte bitsPerSample;
	int sampleRate;

	public final int getByteLength() {
		// Bytes per frame times frames: 100 frames of 2-channel 16-bit audio give 100 * 2 * 2 =
		// 400.
		return frameCount * channels * (bitsPerSample / 8);
	}

	public final int toMillis(int frames) {
		// Widened to long so frames * 1000 does not overflow; 44100 frames at 44100 Hz give 1000
		// ms. sampleRate must not be 0.
		return (int)((long)(frames) * 1000L / sampleRate);
	}

}

/*
 * Writes 16-bit interleaved samples either as a WAV file or as MP3 through Lame, chosen by mode.
 * In WAV mode a 44-byte header is written at once and rewritten on close with the real sizes; in
 * MP3 mode Lame is set up at construction, each writeSamples call encodes one block, and close
 * flushes what remains. close nulls the stream, so later calls to it do nothing.
 */
package com.garberex.android.audio3;

import com.garberex.android.files.LittleEndianFile;
import com.garberex.android.files.LittleEndianWriter;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class WavWriter {
	public static final int MODE_WAV = 1;
	public static final int MODE_MP3 = 2;

	int mode;
	LittleEndianFile wavOut;
	LittleEndianWriter mp3Out;
	int sampleRate;
	int channels;
	int bitsPerSample;

	public WavWriter(String wavePath, int sampleRate, int channels, int bitsPerSample) throws IOException {
		// WAV mode with quality 7; the encoder-only arguments are unused in this mode.
		this (wavePath, WavWriter.MODE_WAV, sampleRate, channels, bitsPerSample, 7, channels, bitsPerSample, sampleRate);
	}

	public WavWriter(String savePath, int mode, int sampleRate, int channels, int bitsPerSample, 
			int encodingQuality, int inputChannels, int encodingBitRate, int mp3SampleRate) throws IOException {
		this.mode = mode;
		this.sampleRate = sampleRate;
		this.channels = channels;
		this.bitsPerSample = bitsPerSample;
		// Deleting first makes the "rw" file start empty, so no bytes from an older, longer file
		// remain past the new end.
		com.garberex.android.files.FileUtils.deleteFile(savePath);
		switch (this.mode) {
		case MODE_WAV:
			this.wavOut = new LittleEndianFile(savePath, "rw");
			this.writeWavHeader();
			break;
		case MODE_MP3:
			this.mp3Out = new LittleEndianWriter(new BufferedOutputStream(new FileOutputStream(savePath), 32 * 1024));
			Lame.init(this.sampleRate, inputChannels, mp3SampleRate,
					encodingBitRate, encodingQuality);
			break;
		}
	}

	private void writeWavHeader() throws IOException {
		// The size fields use the current file length: a file with 1000 data bytes is 1044 long,
		// so RIFF holds 1036 and data holds 1000. At construction they are placeholders that close
		// overwrites.
		this.wavOut.seek(0);
		this.wavOut.write("RIFF".getBytes(), 0, 4);
		this.wavOut.writeLeInt((int) this.wavOut.length() - 8);
		this.wavOut.write("WAVE".getBytes(), 0, 4);
		this.wavOut.write("fmt ".getBytes(), 0, 4);
		this.wavOut.writeLeInt(16);
		this.wavOut.writeLeUnsignedShort(1);
		this.wavOut.writeLeUnsignedShort(this.channels);
		this.wavOut.writeLeInt(this.sampleRate);
		// For stereo 16-bit, blockAlign is 4, and at 44100 the byte rate is 176400.
		int blockAlign = (this.channels * this.bitsPerSample) / 8;
		this.wavOut.writeLeInt(this.sampleRate * blockAlign);
		this.wavOut.writeLeUnsignedShort(blockAlign);
		this.wavOut.writeLeUnsignedShort(this.bitsPerSample);
		this.wavOut.write("data".getBytes(), 0, 4);
		this.wavOut.writeLeInt((int) this.wavOut.length() - 44);
	}

	/**
	 * The WAV branch must rewrite the header before closing, or the size fields keep their
	 * placeholder values.
	 */
	public final void close() throws IOException {
		switch (this.mode) {
		case MODE_WAV:
			if (this.wavOut != null) {
				this.writeWavHeader();
				this.wavOut.close();
				this.wavOut = null;
			}
			break;
		case MODE_MP3:
			if (this.mp3Out != null) {
				byte[] flushedData = new byte[7200];
				int encoderResult = Lame.flush(flushedData);
				if (encoderResult > 0)
					this.mp3Out.write(flushedData, 0, encoderResult);
				this.mp3Out.close();
				this.mp3Out = null;
			}
			break;
		}
	}

	public final void writeSamples(short[] srcBuffer, int count) throws IOException {
		switch (this.mode) {
		case MODE_WAV:
			// count is in frames: 100 stereo 16-bit frames make 400 bytes taken from 200 shorts,
			// so srcBuffer must hold at least that many.
			int bytesPerFrame = this.channels * (this.bitsPerSample / 8);
			int byteCount = count * bytesPerFrame;
			ByteBuffer buffer = ByteBuffer.allocate(byteCount);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			buffer.asShortBuffer().put(srcBuffer, 0, byteCount / 2);
			this.wavOut.write(buffer.array(), 0, byteCount);
			break;
		case MODE_MP3:
			// The output buffer is 1.25 times the input's byte size plus 7200: 2048 shorts give
			// 5120 + 7200 = 12320 bytes.
			byte[] mp3data = new byte[(int) (srcBuffer.length * 2 * 1.25) + 7200];
			short[] lSamples = new short[count];
			short[] rSamples = new short[count];
			int srcPos;
			// srcBuffer holds count frames of channels interleaved samples; mono goes to both sides.
			for (int i = 0; i < count; i++) {
				// For stereo, frame 3 reads left from index 6 and right from index 7.
				srcPos = i * this.channels;
				lSamples[i] = srcBuffer[srcPos];
				rSamples[i] = srcBuffer[srcPos + this.channels - 1];
			}
			int encoderResult = Lame.encode(lSamples, rSamples, count, mp3data);
			if (encoderResult > 0)
				this.mp3Out.write(mp3data, 0, encoderResult);
			break;
		}
	}

	protected final void finalize() throws Throwable {
		close();
		super.finalize();
	}
}

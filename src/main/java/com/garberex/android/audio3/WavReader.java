package com.garberex.android.audio3;

import android.os.Build;
import android.os.Environment;

import com.garberex.android.files.FileUtils;
import com.garberex.android.files.LittleEndianReader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class WavReader {
	LittleEndianReader input;
	public int frameCount;
	public int channels;
	public int bitsPerSample;
	public int sampleRate;
	public int pcm = 0;
	private String convertedPath = "";

	public WavReader(String waveFile) throws IOException {
		// Any format MediaCodec can decode is first converted to a temporary WAV beside external
		// storage, then that file is parsed; the file is deleted in close.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			this.convertedPath = Environment.getExternalStorageDirectory() + File.separator
					+ FileUtils.getFileName(waveFile, true) + ".convert";
			if (AudioDecoder.decodeToWav(waveFile, this.convertedPath)) {
				waveFile = this.convertedPath;
			} else {
				if (FileUtils.isFile(this.convertedPath))
					FileUtils.deleteFile(this.convertedPath);
				this.convertedPath = "";
			}
		}
		input = new LittleEndianReader(new BufferedInputStream(new FileInputStream(waveFile), 32 * 1024));
		// A failed read closes the file and deletes the converted copy, as the caller gets no reader.
		try {
			// Each tag search can skip bytes, so padding or unknown chunks before a tag are tolerated;
			// a missing RIFF or WAVE tag leaves pcm at 0, a missing chunk ends in EOFException.
			if (expectTag("RIFF"))
				Integer.reverseBytes(input.readInt()); // chunk size
			else
				return;
			if (expectTag("WAVE")) {
				if (expectTag("fmt "))
					Integer.reverseBytes(input.readInt()); // chunk size
				else
					return;
				if (Short.reverseBytes(input.readShort()) == 0x0001)
					pcm = 1;
				channels = Short.reverseBytes(input.readShort()) & 0xffff;
				sampleRate = Integer.reverseBytes(input.readInt());
				Integer.reverseBytes(input.readInt()); // bytes per second
				Short.reverseBytes(input.readShort()); // block align
				bitsPerSample = Short.reverseBytes(input.readShort()) & 0xffff;
			} else
				return;
			// Holds the data chunk byte size until divided by bytes per frame below, e.g. 176400 bytes
			// / (2 channels * 2 bytes) = 44100 frames.
			if (expectTag("data")) {
				frameCount = Integer.reverseBytes(input.readInt());
			} else
				return;
			int bytesPerFrame = channels * (bitsPerSample / 8);
			if (bytesPerFrame != 0)
				frameCount /= bytesPerFrame;
			else
				frameCount = 0;
			// pcm stays 1 only for format tag 1 with at least one frame.
			if (frameCount <= 0)
				pcm = 0;
		} catch (IOException e) {
			close();
			throw e;
		}
	}

	/**
	 * Scans up to 128 bytes for the tag's first character, or for a chunk tag ("fmt ", "data") to
	 * the end of the file, past other chunks of any length; after it the remaining three must
	 * follow at once. A mismatch consumes that byte too and resumes scanning.
	 */
	private boolean expectTag(String tag) throws IOException {
		final int maxLookAhead = tag.equals("RIFF") || tag.equals("WAVE") ? 128 : Integer.MAX_VALUE;
		for (int i = 0; i < maxLookAhead; i++)
			if ((char) (input.readByte() & 0xff) == tag.charAt(0))
				for (int pos = 1; (char) (input.readByte() & 0xff) == tag.charAt(pos); pos++)
					if (pos == 3)
						return true;
		return false;
	}

	public final void close() throws IOException {
		if (input != null) {
			input.close();
			input = null;
		}
		if (! this.convertedPath.isEmpty())
			com.garberex.android.files.FileUtils.deleteFile(this.convertedPath);
	}

	/**
	 * Assumes 16-bit samples: bytes are read as little-endian shorts, and dest must hold count *
	 * channels values.
	 */
	public final void readSamples(short[] dest, int count) throws IOException {
		int bytesPerFrame = channels * (bitsPerSample / 8);
		int byteCount = count * bytesPerFrame;
		ByteBuffer byteBuffer = ByteBuffer.allocate(byteCount);

		input.read(byteBuffer.array(), 0, byteCount);
		byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
		byteBuffer.asShortBuffer().get(dest);
	}

	protected final void finalize() throws Throwable {
		close();
		super.finalize();
	}
}

/*
 * Decodes the first track of a media file with the platform MediaExtractor and MediaCodec and
 * writes the decoded bytes into a WAV file through WavWriter. Data moves from the extractor into
 * codec input buffers, then out of codec output buffers into the writer's file, in one polling
 * loop that alternates feeding input with draining output. Before Lollipop the codec's buffer
 * arrays are fetched once and refreshed on a buffers-changed signal; from Lollipop each buffer is
 * fetched by index. The result is true only when at least one non-empty output chunk was written.
 */
package com.garberex.android.audio3;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class AudioDecoder {

	/**
	 * Returns false without creating wavPath when the platform is older than Jelly Bean, the
	 * source cannot be opened, track 0 gives no audio format, or the codec rejects that format.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static boolean decodeToWav(String sourcePath, String wavPath) throws IOException {

		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN)
			return false;

		// setup extractor
		MediaExtractor extractor = new android.media.MediaExtractor();
		android.media.MediaCodec codec = null;
		WavWriter wavWriter = null;
		// The extractor, codec and writer are released on every way out, exceptions included.
		try {
			try {
				extractor.setDataSource(sourcePath);
			} catch (Exception e) {
				return false;
			}
		
			// open first track
			MediaFormat format = null;
			int sampleRate = 0;
			int channelCount = 0;
			String mime = null;

			try {
				format = extractor.getTrackFormat(0);
				mime = format.getString(android.media.MediaFormat.KEY_MIME);
				sampleRate = format.getInteger(android.media.MediaFormat.KEY_SAMPLE_RATE);
				channelCount = format.getInteger(android.media.MediaFormat.KEY_CHANNEL_COUNT);
			} catch (Exception e) {
			}
		
			// format stays null when track 0 could not be read.
			if (format == null || !mime.startsWith("audio/"))
				return false;

			// create decoder
			codec = MediaCodec.createDecoderByType(mime);
			if (codec == null)
				return false;
			try {
				codec.configure(format, null, null, 0);
			} catch (Exception e) {
				return false;
			}
			codec.start();
		
			ByteBuffer[] codecInputBuffers = null;
			ByteBuffer[] codecOutputBuffers = null;
		
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
				codecInputBuffers = codec.getInputBuffers();
				codecOutputBuffers = codec.getOutputBuffers();
			}
		
			// readSampleData only returns samples from selected tracks, so the track must be
			// selected before the loop.
			extractor.selectTrack(0);

			// start decoding
			final long kTimeOutUs = 1000;
			MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
			boolean sawInputEOS = false;
			boolean sawOutputEOS = false;
			boolean hasOutput = false;
			int idleIterations = 0;
			// kept across iterations: the end-of-stream buffer reuses the last sample time
			long presentationTimeUs = 0;

			wavWriter = new WavWriter(wavPath, sampleRate, channelCount, 16);
		
			// idleIterations caps a run of ten iterations with no non-empty output, so a decoder that
			// never signals end of stream cannot loop forever.
			while (!sawOutputEOS && (idleIterations < 10)) {
				idleIterations++;
			
				if (!sawInputEOS) {
					int inputBufIndex = codec.dequeueInputBuffer(kTimeOutUs);
					if (inputBufIndex >= 0) {
						ByteBuffer dstBuf = null;
						if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP)
							dstBuf = codecInputBuffers[inputBufIndex];
						else
							dstBuf = codec.getInputBuffer(inputBufIndex);

						int sampleSize = extractor.readSampleData(dstBuf, 0 /* offset */);

						// A negative size marks the end of input; an empty buffer flagged
						// END_OF_STREAM is still queued so the codec drains and eventually flags
						// its own output end.
						if (sampleSize < 0) {
							sawInputEOS = true;
							sampleSize = 0;
						} else {
							presentationTimeUs = extractor.getSampleTime();
						}

						codec.queueInputBuffer(inputBufIndex, 0 /* offset */, sampleSize, presentationTimeUs,
								sawInputEOS ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);

						if (!sawInputEOS) {
							extractor.advance();
						}
					}
				}

				int res = codec.dequeueOutputBuffer(info, kTimeOutUs);

				if (res >= 0) {
					// Only a non-empty chunk resets the idle count; an empty end-of-stream buffer
					// does not.
					if (info.size > 0)
						idleIterations = 0;

					int outputBufIndex = res;
					ByteBuffer buf = null;

					if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP)
						buf = codecOutputBuffers[outputBufIndex];
					else
						buf = codec.getOutputBuffer(outputBufIndex);

					// The bytes are copied before releaseOutputBuffer hands the buffer back to the
					// codec; clear resets its position for reuse.
					byte[] chunk = new byte[info.size];
					buf.get(chunk);
					buf.clear();

					if (chunk.length > 0) {
						// Decoded bytes go straight into the WAV file, bypassing writeSamples;
						// they land after the 44-byte header that the WavWriter constructor
						// already wrote.
						switch (wavWriter.mode) {
						case WavWriter.MODE_WAV:
							wavWriter.wavOut.write(chunk, 0, chunk.length);
							break;
						}
						hasOutput = true;
					}

					codec.releaseOutputBuffer(outputBufIndex, false /* render */);

					if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
						sawOutputEOS = true;
					}
				} else if (res == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
					if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP)
						codecOutputBuffers = codec.getOutputBuffers();
				}
			}

			codec.stop();

			// close rewrites the header with the final sizes and nulls wavOut, so the second close
			// in finally does nothing.
			wavWriter.close();
		
			return hasOutput;
		} finally {
			if (wavWriter != null)
				wavWriter.close();
			if (codec != null)
				codec.release();
			extractor.release();
		}
	}
}

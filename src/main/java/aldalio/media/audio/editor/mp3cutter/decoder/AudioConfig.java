/*
 * Decodes a file's first audio track with the platform's MediaExtractor and MediaCodec into one
 * buffer of 16-bit PCM, taking rate and channel count from the track format. It can write any
 * frame range back out as a WAV file. create selects the track and fills the fields. decode pumps
 * input and output buffers until the decoder signals end of stream. writeWavFile reads through a
 * duplicate of samples, so the shared buffer's position and limit stay as they are.
 */
package aldalio.media.audio.editor.mp3cutter.decoder;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * A decoded sound: interleaved 16-bit PCM samples, numFrames frames of channels samples each.
 */
public final class AudioConfig {
    /**
     * Sample c of frame f lies at index f * channels + c.
     */
    public ShortBuffer samples;
    public int sampleRate;
    public int channels;
    public int numFrames;

    /**
     * The extensions the list shows and the editor opens; the list's query reads the first 8.
     */
    public static String[] getSupportedExtensions() {
        // Each call returns a new array.
        return new String[] {"mp3", "wav", "aac", "m4a", "amr", "ogg", "3gp", "flac"};
    }

    /**
     * Decodes the first audio track of the file with the platform's extractor and decoder.
     */
    public static AudioConfig create(String path) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            MediaFormat format = null;
            // The loop ends at the first audio track. Only that one is selected, so readSampleData
            // returns only its samples.
            for (int i = 0; i < extractor.getTrackCount() && format == null; i++) {
                MediaFormat trackFormat = extractor.getTrackFormat(i);
                if (trackFormat.getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                    extractor.selectTrack(i);
                    format = trackFormat;
                }
            }
            if (format == null) {
                throw new IOException("No audio track in " + path);
            }
            AudioConfig sound = new AudioConfig();
            sound.sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            sound.channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            byte[] pcm = decode(extractor, format);
            // The decoder's output bytes are read as little-endian 16-bit samples.
            sound.samples = ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
            // Integer division drops a trailing partial frame, if any.
            sound.numFrames = sound.samples.remaining() / sound.channels;
            return sound;
        } catch (RuntimeException e) {
            throw new IOException("Cannot decode " + path, e);
        } finally {
            // Runs on success and on every failure, so the extractor is always released.
            extractor.release();
        }
    }

    private static byte[] decode(MediaExtractor extractor, MediaFormat format) throws IOException {
        MediaCodec codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        codec.configure(format, null, null, 0);
        codec.start();
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean inputDone = false;
        boolean outputDone = false;
        // Feeds the decoder until the extractor runs dry, then sends an empty buffer flagged end
        // of stream. It keeps draining output until a buffer comes back carrying that flag.
        while (!outputDone) {
            if (!inputDone) {
                // Waits up to 10000 microseconds. A negative index means no input buffer is free
                // yet, and the next pass tries again.
                int in = codec.dequeueInputBuffer(10000);
                if (in >= 0) {
                    int size = extractor.readSampleData(codec.getInputBuffer(in), 0);
                    // A negative size means the track has no samples left.
                    if (size < 0) {
                        codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        codec.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                        extractor.advance();
                    }
                }
            }
            int out = codec.dequeueOutputBuffer(info, 10000);
            // Negative codes, such as a timeout or a format change, carry no data and are skipped.
            if (out >= 0) {
                ByteBuffer buffer = codec.getOutputBuffer(out);
                byte[] chunk = new byte[info.size];
                // Copies only the valid region, info.size bytes from info.offset.
                buffer.position(info.offset);
                buffer.get(chunk);
                pcm.write(chunk);
                // Each output buffer goes back to the codec, or the decoder would run out of
                // buffers.
                codec.releaseOutputBuffer(out, false);
                outputDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
            }
        }
        codec.stop();
        codec.release();
        return pcm.toByteArray();
    }

    /**
     * Writes frames [startFrame, endFrame) as a 16-bit PCM WAV file.
     */
    public void writeWavFile(File file, int startFrame, int endFrame) throws IOException {
        // Two bytes per sample, so 2000 mono frames make 4000 data bytes.
        int dataSize = (endFrame - startFrame) * channels * 2;
        ByteBuffer wav = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the file length minus its first 8 bytes: 44 + dataSize - 8.
        wav.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes());
        // The fmt chunk is 16 bytes long, and format 1 means uncompressed PCM.
        wav.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channels);
        // The byte rate: 8000 Hz mono gives 16000 bytes a second.
        wav.putInt(sampleRate).putInt(sampleRate * channels * 2);
        wav.putShort((short) (channels * 2)).putShort((short) 16);
        wav.put("data".getBytes()).putInt(dataSize);
        ShortBuffer frames = samples.duplicate();
        // Frame bounds become sample bounds by multiplying by channels.
        frames.position(startFrame * channels).limit(endFrame * channels);
        // The short view starts at the buffer's position, byte 44 just after the header, and uses
        // its little-endian order.
        wav.asShortBuffer().put(frames);
        try (OutputStream out = new FileOutputStream(file)) {
            // If the file cannot be opened, the IOException goes to the caller.
            out.write(wav.array());
        }
    }
}

/*
 * Streams 16-bit PCM samples from a decoded sound through an AudioTrack. play starts a
 * PlaybackWriterThread that copies chunks from buffer into pcmBuffer and writes them to the track,
 * and pause clears playing, stops the track and joins that thread. startFrame is the seek point
 * the writer starts from, and getPosition and the end marker are offset by it.
 * PlaybackMarkerListener pauses playback and calls listener when the marker is hit.
 */
package aldalio.media.audio.editor.mp3cutter;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import aldalio.media.audio.editor.mp3cutter.decoder.AudioConfig;

import java.nio.ShortBuffer;

final class AudioPlayer {
    ShortBuffer buffer;
    int channels;
    int endFrame;
    PlaybackCallback listener;
    short[] pcmBuffer;
    boolean playing;
    int startFrame;
    private Thread playThread;
    AudioTrack audioTrack;
    private int sampleRate;

    public AudioPlayer(AudioConfig soundFile) {
        // asReadOnlyBuffer gives a view with its own position, so the writer thread can move that
        // position without changing the position of the decoded samples buffer.
        this(soundFile.samples != null ? soundFile.samples.asReadOnlyBuffer() : null, soundFile.sampleRate, soundFile.channels, soundFile.numFrames);
    }
    private AudioPlayer(ShortBuffer buffer, int sampleRate, int channels, int endFrame) {
        this.buffer = buffer;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.endFrame = endFrame;
        this.startFrame = 0;
        int playerBufferSize = AudioTrack.getMinBufferSize(this.sampleRate, this.channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        // Sized in shorts to hold at least one second of audio: at 44100 Hz stereo the second term
        // is 176400 bytes, which gives 88200 shorts unless the minimum buffer size is larger.
        this.pcmBuffer = new short[((playerBufferSize >= this.channels * this.sampleRate * 2 ? playerBufferSize : this.channels * this.sampleRate * 2) / 2)];
        // The size is in bytes.
        this.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, this.sampleRate, this.channels != 1 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, this.pcmBuffer.length * 2, AudioTrack.MODE_STREAM);
        this.audioTrack.setNotificationMarkerPosition(this.endFrame - 1);
        this.audioTrack.setPlaybackPositionUpdateListener(new PlaybackMarkerListener(this));
        this.playThread = null;
        this.playing = true;
        this.listener = null;
    }

    public final void seekTo(int msecs) {
        boolean wasPlaying = isPlaying();
        pause();
        // Converts milliseconds to frames and clamps the result to endFrame, so 1500 ms at 44100
        // Hz gives frame 66150.
        this.startFrame = (int) (msecs * (this.sampleRate / 1000.0d));
        if (this.startFrame > this.endFrame) {
            this.startFrame = this.endFrame;
        }
        // After the flush in pause the track counts from the seek point, so the marker is placed
        // relative to startFrame.
        this.audioTrack.setNotificationMarkerPosition((this.endFrame - 1) - this.startFrame);
        if (wasPlaying) {
            play();
        }
    }

    public final boolean isPlaying() {
        return this.audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING;
    }

    public final boolean isPaused() {
        return this.audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED;
    }

    public final void play() {
        if (!isPlaying()) {
            this.playing = true;
            this.audioTrack.flush();
            this.audioTrack.play();
            this.playThread = new PlaybackWriterThread(this);
            this.playThread.start();
        }
    }

    public final void pause() {
        if (isPlaying() || isPaused()) {
            // playing is cleared before the join so the writer loop returns at its next check
            // instead of writing more chunks.
            this.playing = false;
            this.audioTrack.pause();
            this.audioTrack.stop();
            if (this.playThread != null) {
                try {
                    this.playThread.join();
                } catch (InterruptedException e) {
                }
                this.playThread = null;
            }
            this.audioTrack.flush();
        }
    }

    public final int getPosition() {
        // Example: a startFrame of 44100 plus a head position of 22050 at 44100 Hz gives 1500 ms.
        return (int) ((this.startFrame + this.audioTrack.getPlaybackHeadPosition()) * (1000.0d / this.sampleRate));
    }
}

/*
 * Writer thread started by AudioPlayer.play that feeds samples from startFrame to endFrame into
 * the AudioTrack, one pcmBuffer-sized chunk at a time.
 */
package aldalio.media.audio.editor.mp3cutter;

import java.nio.Buffer;

final class PlaybackWriterThread extends Thread {
    final AudioPlayer player;


    PlaybackWriterThread(AudioPlayer receiver) {
        this.player = receiver;
    }

    public final void run() {
        ((Buffer)this.player.buffer).position(this.player.startFrame * this.player.channels);
        // Bounds count samples, which are frames times channels, so an endFrame of 1000 in stereo
        // stops at position 2000.
        int count = this.player.endFrame * this.player.channels;
        while (this.player.buffer.position() < count) {
            if (!this.player.playing) {
                return;
            }
            int remaining = count - this.player.buffer.position();
            if (remaining >= this.player.pcmBuffer.length) {
                this.player.buffer.get(this.player.pcmBuffer);
            } else {
                // The last partial chunk is zero-padded: 100 remaining samples in an 88200-sample
                // buffer write those 100 samples followed by 88100 samples of silence, not stale
                // data.
                for (int k = remaining; k < this.player.pcmBuffer.length; k++) {
                    this.player.pcmBuffer[k] = 0;
                }
                this.player.buffer.get(this.player.pcmBuffer, 0, remaining);
            }
            this.player.audioTrack.write(this.player.pcmBuffer, 0, this.player.pcmBuffer.length);
        }
    }
}

/*
 * Position listener registered by AudioPlayer; it acts only on the end marker, and the periodic
 * callback does nothing.
 */
package aldalio.media.audio.editor.mp3cutter;

import android.media.AudioTrack;

final class PlaybackMarkerListener implements AudioTrack.OnPlaybackPositionUpdateListener {
    final AudioPlayer player;

    PlaybackMarkerListener(AudioPlayer receiver) {
        this.player = receiver;
    }

    public final void onPeriodicNotification(AudioTrack audioTrack) {
    }

    public final void onMarkerReached(AudioTrack audioTrack) {
        // Pausing first stops the track and joins the writer thread before onFinished runs; with a
        // null listener, playback simply stops.
        this.player.pause();
        if (this.player.listener != null) {
            this.player.listener.onFinished();
        }
    }
}

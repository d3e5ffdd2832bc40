/*
 * Callback that PlaybackMarkerListener invokes after it pauses AudioPlayer at the end marker.
 */
package aldalio.media.audio.editor.mp3cutter;

public interface PlaybackCallback {
    void onFinished();
}

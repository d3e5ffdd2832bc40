/*
 * Navigation callbacks for a waveform: fling and scroll, zoom setting and steps, and jumps to
 * either end.
 */
package aldalio.media.audio.editor.mp3cutter;

public interface WaveformNavigator {
    void fling(float velocity);

    void scrollBy(float distance);

    void setZoom(float zoom);

    void moveToStart();

    void moveToEnd();

    void zoomIn();

    void zoomOut();
}

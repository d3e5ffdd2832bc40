package aldalio.media.audio.editor.mp3cutter;

/**
 * Receives MarkerView's focus, key and touch events; touch positions are raw screen x.
 */
public interface MarkerListener {
    void markerFocus(MarkerView marker);

    /**
     * step is a distance in pixels, as the editor reads it.
     */
    void markerLeft(MarkerView marker, int step);

    void markerRight(MarkerView marker, int step);

    void markerKeyUp();

    void markerTouchStart(float x);

    void markerTouchMove(MarkerView marker, float x);

    void markerTouchEnd(MarkerView marker);
}

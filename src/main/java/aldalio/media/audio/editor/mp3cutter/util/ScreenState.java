package aldalio.media.audio.editor.mp3cutter.util;

/**
 * The display size in pixels, shared by the screens through one instance.
 */
public final class ScreenState {
    /**
     * Null until assigned; readers must check before use.
     */
    public static ScreenState instance = null;
    public int width;
    public int height;
}

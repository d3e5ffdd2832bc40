package aldalio.media.audio.editor.mp3cutter;

/**
 * A single process-wide value, not tied to any activity instance.
 */
final class PlaybackTracker {
    /** Wall-clock milliseconds of the last playback completion, 0 before any. */
    static long lastCompletionTime = 0;
}

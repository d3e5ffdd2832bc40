package aldalio.media.audio.editor.mp3cutter.util;

import aldalio.media.audio.editor.mp3cutter.decoder.AudioConfig;

public final class AudioFileUtils {

    /**
     * True when the name ends in "." and one of the supported extensions, in any case.
     */
    public static boolean isFilenameSupported(String filename) {
        // Case-folded so "SONG.MP3" matches; the dot is required, so "mp3" alone does not.
        String lower = filename.toLowerCase();
        for (String extension : AudioConfig.getSupportedExtensions()) {
            if (lower.endsWith("." + extension)) {
                return true;
            }
        }
        return false;
    }
}

/*
 * MediaPlayer completion handler that stores the current wall-clock time in the static
 * PlaybackTracker.lastCompletionTime field on each completion.
 */
package aldalio.media.audio.editor.mp3cutter;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener{

        PlaybackCompletionListener(){
        }

        public final synchronized void onCompletion(MediaPlayer player) {
            PlaybackTracker.lastCompletionTime = System.currentTimeMillis();
        }
}

/*
 * Gesture listener that forwards each fling's horizontal velocity to the WaveformView's listener.
 */
package aldalio.media.audio.editor.mp3cutter;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class WaveformFlingListener extends GestureDetector.SimpleOnGestureListener{

    final WaveformView waveform;


    WaveformFlingListener(WaveformView receiver){
        this.waveform = receiver;
    }

    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        this.waveform.listener.fling(velocityX);
        // Returning true marks the fling as consumed; the vertical velocity is ignored.
        return true;
    }
}

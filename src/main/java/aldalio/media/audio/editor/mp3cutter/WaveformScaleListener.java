/*
 * Pinch listener that turns changes in horizontal span into stepped zoomIn and zoomOut calls on
 * the WaveformView's listener, with waveform.initialSpan as a moving baseline.
 */
package aldalio.media.audio.editor.mp3cutter;

import android.view.ScaleGestureDetector;

final class WaveformScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener{
    final WaveformView waveform;

    WaveformScaleListener(WaveformView receiver){
        this.waveform = receiver;
    }

    public final boolean onScale(ScaleGestureDetector detector) {
        float currentSpanX = Math.abs(detector.getCurrentSpanX());
        float spanChange = currentSpanX - this.waveform.initialSpan;
        // Each change of more than 40 pixels from the baseline fires one step and resets the
        // baseline: from 200, a span of 245 zooms in and becomes the new baseline, and then a span
        // of 200 zooms out.
        if (spanChange > 40.0f) {
            this.waveform.listener.zoomIn();
            this.waveform.initialSpan = currentSpanX;
        }
        if (spanChange < -40.0f) {
            this.waveform.listener.zoomOut();
            this.waveform.initialSpan = currentSpanX;
        }
        return true;
    }

    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        // The baseline is taken at the start of each gesture, so earlier pinches do not count.
        this.waveform.initialSpan = Math.abs(scaleGestureDetector.getCurrentSpanX());
        return true;
    }

    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
    }
}

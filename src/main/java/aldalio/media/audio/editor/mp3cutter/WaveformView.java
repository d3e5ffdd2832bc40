/*
 * Renders a sound's waveform and turns touch gestures into navigation calls. setSoundFile reduces
 * the samples once to per-block peaks, so drawing at any zoom only takes the largest block peak
 * under each pixel. The owning screen supplies selection, offset and play position through
 * setParameters and setPlayback. It receives scrolls, flings and pinch zooms through listener.
 * Every unit conversion goes through framesPerPixel, so all of them shift with the zoom level.
 */
package aldalio.media.audio.editor.mp3cutter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import aldalio.media.audio.editor.mp3cutter.decoder.AudioConfig;

/**
 * Draws the levels of a decoded sound, one vertical line a pixel. At zoom level z a pixel covers
 * 1024 >> z frames; the selection between the markers and the play position are drawn on top.
 * Positions are pixels from the start of the sound; offset is the first one on screen.
 */
public class WaveformView extends View {
	/**
	 * At this top level a pixel covers 1024 >> 4 = 64 frames.
	 */
	static final int MAX_ZOOM = 4;
	/**
	 * BLOCK is the pixel width at the finest zoom, so every zoom's pixel is a whole number of
	 * blocks: 16 at zoom 0, 1 at zoom 4.
	 */
	private static final int BLOCK = 1024 >> MAX_ZOOM;

	/**
	 * Must be set before any touch event arrives, since onTouchEvent calls it without a check.
	 */
	WaveformNavigator listener;
	float initialSpan;
	private GestureDetector gestureDetector;
	private ScaleGestureDetector scaleDetector;
	private AudioConfig soundFile;
	// The loudest sample of each block of BLOCK frames.
	private int[] peaks;
	/**
	 * Zoom 0, the default, is the widest view at 1024 frames a pixel.
	 */
	private int zoomLevel;
	private int selectionStart;
	private int selectionEnd;
	private int offset;
	private int playback = -1;
	/**
	 * The x of the previous touch event, against which each one-finger move is measured.
	 */
	private float lastTouchX;
	private final Paint waveformPaint = paint(0xFF607D8B);
	private final Paint selectedPaint = paint(0xFF1565C0);
	private final Paint playbackPaint = paint(Color.RED);

	public WaveformView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new WaveformFlingListener(this));
		scaleDetector = new ScaleGestureDetector(context, new WaveformScaleListener(this));
	}

	private static Paint paint(int color) {
		Paint paint = new Paint();
		paint.setColor(color);
		return paint;
	}

	public void setSoundFile(AudioConfig sound) {
		soundFile = sound;
		// Rounds up so a partial last block still gets an entry, for example 80000 frames give
		// 1250 blocks and 80001 give 1251.
		peaks = new int[(sound.numFrames + BLOCK - 1) / BLOCK];
		int samples = sound.numFrames * sound.channels;
		for (int i = 0; i < samples; i++) {
			// Dividing by channels turns a sample index into its frame. For example, stereo sample
			// 130 is frame 65, in block 1.
			int block = i / sound.channels / BLOCK;
			peaks[block] = Math.max(peaks[block], Math.abs(sound.samples.get(i)));
		}
		invalidate();
	}

	public int getZoomLevel() {
		return zoomLevel;
	}

	/** Clamped to 0..MAX_ZOOM. */
	public void setZoomLevel(int level) {
		zoomLevel = Math.max(0, Math.min(MAX_ZOOM, level));
		invalidate();
	}

	int framesPerPixel() {
		return 1024 >> zoomLevel;
	}

	/** The width of the whole sound in pixels. */
	public int maxPos() {
		// Rounds up so the last partial pixel counts: 80000 frames at zoom 0 give 79 pixels.
		return (soundFile.numFrames + framesPerPixel() - 1) / framesPerPixel();
	}

	public int pixelsToFrames(int pixels) {
		return pixels * framesPerPixel();
	}

	public int framesToPixels(int frames) {
		// Truncates, so frame 80000 at zoom 0 maps to pixel 78, one less than maxPos.
		return frames / framesPerPixel();
	}

	public int pixelsToMillisecs(int pixels) {
		// The long product keeps frames times 1000 from overflowing an int on long sounds.
		return (int) (pixelsToFrames(pixels) * 1000L / soundFile.sampleRate);
	}

	public int millisecsToPixels(int msecs) {
		return framesToPixels((int) (msecs * (long) soundFile.sampleRate / 1000));
	}

	public int getOffset() {
		return offset;
	}

	public void setParameters(int start, int end, int offset) {
		selectionStart = start;
		selectionEnd = end;
		this.offset = offset;
		invalidate();
	}

	/** The play line's position in pixels, -1 for none. */
	public void setPlayback(int pos) {
		playback = pos;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The scale detector sees every event first, and while a pinch is in progress no scroll or
		// fling is taken.
		scaleDetector.onTouchEvent(event);
		if (scaleDetector.isInProgress()) {
			return true;
		}
		gestureDetector.onTouchEvent(event);
		// A one-finger move scrolls by the change since the previous event. Dragging from x 300 to
		// 200 scrolls forward 100 pixels.
		if (event.getAction() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
			listener.scrollBy(lastTouchX - event.getX());
		}
		// Updated on every event, including the press, so the first move is measured from where
		// the finger went down.
		lastTouchX = event.getX();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (soundFile == null) {
			return;
		}
		int center = getHeight() / 2;
		// The number of peak blocks under one pixel: 16 at zoom 0, 1 at MAX_ZOOM.
		int blocks = framesPerPixel() / BLOCK;
		// Stops at the view's width or at the sound's last pixel, whichever comes first.
		for (int x = 0; x < getWidth() && offset + x < maxPos(); x++) {
			int pos = offset + x;
			int peak = 0;
			// The length check covers the last pixel, which may span fewer blocks than the rest.
			for (int b = pos * blocks; b < (pos + 1) * blocks && b < peaks.length; b++) {
				peak = Math.max(peak, peaks[b]);
			}
			// Scales a peak in the 16-bit range to half the view's height. The minimum of 1 keeps
			// silent stretches visible as a short line.
			float half = Math.max(1, peak * center / 32768f);
			// The selection is half-open: pixel selectionEnd itself is drawn in the plain colour.
			Paint paint = pos >= selectionStart && pos < selectionEnd ? selectedPaint : waveformPaint;
			canvas.drawLine(x, center - half, x, center + half, paint);
		}
		// The play line is drawn only when its pixel lies within the visible window, and -1 never
		// does.
		if (playback >= offset && playback < offset + getWidth()) {
			canvas.drawLine(playback - offset, 0, playback - offset, getHeight(), playbackPaint);
		}
	}
}

/*
 * Provides a focusable image that moves a marker by forwarding input to a MarkerListener: gaining
 * focus, D-pad left and right with a step that grows while a key is held, key release, and touch
 * down, move and up in raw screen X. All movement logic lives in the listener set by setListener;
 * the view itself keeps only the key repeat count.
 */
package aldalio.media.audio.editor.mp3cutter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

public class MarkerView extends ImageView {

	private MarkerListener listener;
	private int keyRepeatCount;

	public MarkerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
		keyRepeatCount = 0;
		// Starts with no listener, so keys fall through to ImageView until setListener is called.
		listener = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		if (gainFocus && (listener != null)) {
			listener.markerFocus(this);
		}
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Movement step grows with the number of repeated key presses
		keyRepeatCount++;
		// Integer division then square root, e.g. repeat 1 gives sqrt(1) = 1, repeat 6 gives
		// sqrt(4) = 2, repeat 16 gives sqrt(9) = 3.
		int transformedKeyCount = (int) Math.sqrt(keyRepeatCount / 2 + 1);
		if (listener != null) {
			if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
				listener.markerLeft(
					this, transformedKeyCount);
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				listener.markerRight(
					this, transformedKeyCount);
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Any key release resets the count, so the next press starts again at step 1.
		keyRepeatCount = 0;
		if (listener != null) {
			listener.markerKeyUp();
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Raw X is screen-based, so the value stays consistent while the marker view itself is
		// moved; with no listener, each call throws inside its try and the exception is printed.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			
			try {

				requestFocus();
			}catch (Exception e) {
				e.printStackTrace();
			}
			try {
				listener.markerTouchStart(
						event.getRawX());
				
			}catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case MotionEvent.ACTION_MOVE:
			try {
				listener.markerTouchMove(this,
						event.getRawX());
				
			}catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case MotionEvent.ACTION_UP:
			try {
				listener.markerTouchEnd(
					this);
				
			}catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		// Always consuming the event keeps the following MOVE and UP events coming to this view.
		return true;
	}

	public void setListener(MarkerListener listener) {
		this.listener = listener;
	}
}

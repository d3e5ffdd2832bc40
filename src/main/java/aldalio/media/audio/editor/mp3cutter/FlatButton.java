package aldalio.media.audio.editor.mp3cutter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The plain button of the popups.
 */
public class FlatButton extends Button {

	/**
	 * Only the XML constructor, so it is built from layouts alone.
	 */
	public FlatButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

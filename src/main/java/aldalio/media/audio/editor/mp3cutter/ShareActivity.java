package aldalio.media.audio.editor.mp3cutter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Shown after a save: shares the saved clip, whose URI is the intent's data, or does nothing.
 */
public class ShareActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share);
		findViewById(R.id.button_share).setOnClickListener(new ShareClickListener(this));
		findViewById(R.id.button_do_nothing).setOnClickListener(new DoNothingClickListener(this));
	}

	/**
	 * Either button closes the screen; share first sends the clip through a chooser.
	 */
	static void performAction(ShareActivity activity, int id) {
		if (id == R.id.button_share) {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			// Generic audio type, so any app taking an audio stream is offered.
			shareIntent.setType("audio/*");
			shareIntent.putExtra(Intent.EXTRA_STREAM, activity.getIntent().getData());
			// The chooser appears even when a default app is set.
			activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
		}
		// Finishes right after starting the chooser, so back doesn't return here.
		activity.finish();
	}
}

package aldalio.media.audio.editor.mp3cutter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import aldalio.media.audio.editor.mp3cutter.decoder.AudioConfig;

import java.io.File;
import java.io.IOException;

/**
 * Opens the file named by the intent's data, shows its waveform with a start and an end marker,
 * plays the selection between them and saves it as a WAV clip of the chosen type. The selection
 * is kept in frames, so it stays put when the zoom changes; offset is in pixels.
 */
public class RingdroidEditActivity extends Activity implements WaveformNavigator, MarkerListener,
		PlaybackCallback, View.OnClickListener {
	// The folders of the save dialog's types, in its order: music, alarm, notification, ringtone.
	private static final String[] TYPE_FOLDERS = {Environment.DIRECTORY_MUSIC,
			Environment.DIRECTORY_ALARMS, Environment.DIRECTORY_NOTIFICATIONS,
			Environment.DIRECTORY_RINGTONES};
	/**
	 * Media store flags parallel to TYPE_FOLDERS; both are indexed by the same type.
	 */
	private static final String[] TYPE_FLAGS = {MediaStore.Audio.Media.IS_MUSIC,
			MediaStore.Audio.Media.IS_ALARM, MediaStore.Audio.Media.IS_NOTIFICATION,
			MediaStore.Audio.Media.IS_RINGTONE};
	String filename;
	boolean wasGetContentIntent;
	AudioConfig soundFile;
	AudioPlayer player;
	WaveformView waveform;
	MarkerView startMarker;
	MarkerView endMarker;
	Button playButton;
	/**
	 * The selection in frames, kept 0 <= startFrame <= endFrame <= numFrames by moveMarker.
	 */
	int startFrame;
	int endFrame;
	/**
	 * First visible pixel of the waveform, kept within 0..maxPos minus the view width by scrollTo.
	 */
	int offset;
	/**
	 * Raw x of the last applied drag step; the unapplied fraction of a pixel stays pending.
	 */
	private float touchStart;
	/**
	 * Main looper, so the playback timer always runs on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable playbackTimer = this::updateDisplay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editor);
		// The intent must carry data; its string form goes to the decoder as a path.
		filename = getIntent().getData().toString();
		wasGetContentIntent = getIntent().getBooleanExtra("was_get_content_intent", false);
		waveform = findViewById(R.id.waveform);
		waveform.listener = this;
		startMarker = findViewById(R.id.startmarker);
		startMarker.setListener(this);
		endMarker = findViewById(R.id.endmarker);
		endMarker.setListener(this);
		playButton = findViewById(R.id.play);
		playButton.setOnClickListener(this);
		findViewById(R.id.rew).setOnClickListener(this);
		findViewById(R.id.ffwd).setOnClickListener(this);
		findViewById(R.id.save).setOnClickListener(this);
		// Decoding can take seconds, so it runs off the main thread.
		new Thread(() -> {
			try {
				AudioConfig sound = AudioConfig.create(filename);
				// The views and the player are touched only on the UI thread.
				runOnUiThread(() -> showSoundFile(sound));
			} catch (IOException e) {
				runOnUiThread(() -> {
					Toast.makeText(this, R.string.read_error, Toast.LENGTH_LONG).show();
					finish();
				});
			}
		}).start();
	}

	/**
	 * Until this runs, soundFile and player are null; onClick and moveMarker check for that.
	 */
	final void showSoundFile(AudioConfig sound) {
		soundFile = sound;
		waveform.setSoundFile(sound);
		player = new AudioPlayer(sound);
		player.listener = this;
		startFrame = 0;
		endFrame = sound.numFrames;
		updateDisplay();
	}

	private int toMillisecs(int frame) {
		// Long math: frame * 1000 as an int overflows past 2,147,483 frames, under a minute at
		// 44.1 kHz. At 8 kHz, 8000 frames give 1000 ms.
		return (int) (frame * 1000L / soundFile.sampleRate);
	}

	/**
	 * Places the markers and the selection, and while playing moves the play line and stops at the
	 * end marker.
	 */
	final void updateDisplay() {
		if (player.isPlaying()) {
			int now = player.getPosition();
			// Checked once a tick, so playback may run up to 50 ms past the end marker.
			if (now >= toMillisecs(endFrame)) {
				handlePause();
			} else {
				// Play line in pixels from the sound's start; the view subtracts the offset
				// itself.
				waveform.setPlayback(waveform.millisecsToPixels(now));
				// A scroll or marker move also lands here: keep a single pending update.
				handler.removeCallbacks(playbackTimer);
				// About 20 updates a second.
				handler.postDelayed(playbackTimer, 50);
			}
		}
		int startPos = waveform.framesToPixels(startFrame);
		int endPos = waveform.framesToPixels(endFrame);
		waveform.setParameters(startPos, endPos, offset);
		placeMarker(startMarker, startPos);
		placeMarker(endMarker, endPos);
	}

	private void placeMarker(MarkerView marker, int pos) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) marker.getLayoutParams();
		// Margins are screen pixels, so the scroll offset comes off the sound position.
		params.leftMargin = pos - offset;
		marker.setLayoutParams(params);
	}

	final void handlePause() {
		// Drops any pending tick first, then resets the play line and the button.
		handler.removeCallbacks(playbackTimer);
		player.pause();
		waveform.setPlayback(-1);
		playButton.setText(R.string.play);
	}

	@Override
	public void onFinished() {
		// Posted, so the pause runs on the main looper whatever thread calls this.
		handler.post(this::handlePause);
	}

	@Override
	public void onClick(View v) {
		// Ignored until the sound has loaded, since player and soundFile are still null.
		if (soundFile == null) {
			return;
		}
		int id = v.getId();
		if (id == R.id.play) {
			if (player.isPlaying()) {
				handlePause();
			} else {
				// Playback always starts from the start marker, not from where it paused.
				player.seekTo(toMillisecs(startFrame));
				player.play();
				playButton.setText(R.string.pause);
				updateDisplay();
			}
		} else if (id == R.id.rew) {
			moveToStart();
		} else if (id == R.id.ffwd) {
			moveToEnd();
		} else if (id == R.id.save) {
			String name = new File(filename).getName();
			// dot > 0 keeps a name like ".hidden" whole; "song.mp3" offers "song".
			int dot = name.lastIndexOf('.');
			// saveClip expects arg1 to be the type index and obj the name.
			Message message = Message.obtain(new Handler(Looper.getMainLooper(), this::saveClip));
			new SaveFileDialog(this, getResources(), dot > 0 ? name.substring(0, dot) : name,
					message).show();
		}
	}

	/**
	 * Writes the selection as WAV into the public folder of the chosen type (arg1) under the given
	 * name (obj), adds it to the media store and hands it on.
	 */
	final boolean saveClip(Message message) {
		String title = message.obj.toString();
		int type = message.arg1;
		// type must be 0..3; any other value throws ArrayIndexOutOfBoundsException.
		File folder = Environment.getExternalStoragePublicDirectory(TYPE_FOLDERS[type]);
		File file = new File(folder, title + ".wav");
		try {
			// A folder that can't be made surfaces as the write's IOException.
			folder.mkdirs();
			soundFile.writeWavFile(file, startFrame, endFrame);
		} catch (IOException e) {
			Toast.makeText(this, R.string.write_error, Toast.LENGTH_LONG).show();
			// Handled, and the editor stays open with its selection intact.
			return true;
		}
		ContentValues values = new ContentValues();
		values.put(MediaStore.Audio.Media.DATA, file.getAbsolutePath());
		values.put(MediaStore.Audio.Media.TITLE, title);
		values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/wav");
		values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.artist_name));
		// Duration of the saved part: frames 1000..3000 at 8 kHz give 250 ms.
		values.put(MediaStore.Audio.Media.DURATION, toMillisecs(endFrame - startFrame));
		values.put(TYPE_FLAGS[type], true);
		Uri uri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
		// A get-content caller receives the clip's URI; otherwise the share screen opens.
		if (wasGetContentIntent) {
			setResult(RESULT_OK, new Intent().setData(uri));
		} else {
			startActivity(new Intent(Intent.ACTION_VIEW, uri, this, ShareActivity.class));
		}
		finish();
		return true;
	}

	@Override
	protected void onDestroy() {
		// player is null if the sound never loaded, as after a read error.
		if (player != null) {
			handlePause();
		}
		super.onDestroy();
	}

	private void scrollTo(int pos) {
		// The inner min caps at the last full screen; the outer max gives 0 when the sound is
		// narrower than the view.
		offset = Math.max(0, Math.min(waveform.maxPos() - waveform.getWidth(), pos));
		updateDisplay();
	}

	/**
	 * Velocity in pixels a second; -400 moves the offset forward 100 pixels.
	 */
	@Override
	public void fling(float velocity) {
		// Coasts as far as a quarter second at the fling's speed would take it.
		scrollBy(-velocity / 4);
	}

	@Override
	public void scrollBy(float distance) {
		// The cast truncates toward zero, so a move under a pixel doesn't scroll.
		scrollTo(offset + (int) distance);
	}

	@Override
	public void setZoom(float zoom) {
		// Keeps the frame at the middle of the view in place.
		int center = waveform.pixelsToFrames(offset + waveform.getWidth() / 2);
		// The view clamps the level; the recentring uses the level actually set.
		waveform.setZoomLevel((int) zoom);
		scrollTo(waveform.framesToPixels(center) - waveform.getWidth() / 2);
	}

	@Override
	public void moveToStart() {
		scrollTo(0);
	}

	@Override
	public void moveToEnd() {
		scrollTo(waveform.maxPos());
	}

	@Override
	public void zoomIn() {
		// Past MAX_ZOOM, or below 0 when zooming out, the level stays clamped and the view only
		// recentres.
		setZoom(waveform.getZoomLevel() + 1);
	}

	@Override
	public void zoomOut() {
		setZoom(waveform.getZoomLevel() - 1);
	}

	/**
	 * Moves a marker to the given pixel position, kept within the sound and from crossing the
	 * other marker.
	 */
	private void moveMarker(MarkerView marker, int pos) {
		if (soundFile == null) {
			return;
		}
		if (marker == startMarker) {
			// Start stays within 0..endFrame; a drag past the end marker pins it there.
			startFrame = Math.max(0, Math.min(endFrame, waveform.pixelsToFrames(pos)));
		} else {
			// End stays within startFrame..numFrames.
			endFrame = Math.max(startFrame, Math.min(soundFile.numFrames, waveform.pixelsToFrames(pos)));
		}
		updateDisplay();
	}

	private int markerPos(MarkerView marker) {
		// Positions come from the frames, so they snap to the current zoom's pixel grid.
		return waveform.framesToPixels(marker == startMarker ? startFrame : endFrame);
	}

	@Override
	public void markerFocus(MarkerView marker) {
	}

	@Override
	public void markerLeft(MarkerView marker, int step) {
		moveMarker(marker, markerPos(marker) - step);
	}

	@Override
	public void markerRight(MarkerView marker, int step) {
		moveMarker(marker, markerPos(marker) + step);
	}

	@Override
	public void markerKeyUp() {
	}

	@Override
	public void markerTouchStart(float x) {
		touchStart = x;
	}

	@Override
	public void markerTouchMove(MarkerView marker, float x) {
		// Only whole pixels are applied; touchStart advances by them alone, so the fraction
		// carries to the next move.
		int distance = (int) (x - touchStart);
		touchStart += distance;
		moveMarker(marker, markerPos(marker) + distance);
	}

	@Override
	public void markerTouchEnd(MarkerView marker) {
	}
}

/*
 * Drives RingdroidEditActivity and ShareActivity under Robolectric, using a ten-second generated
 * tone registered for a path on external storage and a fake media provider. Each editor test opens
 * the screen through open, which waits for the background decode. The tests cover marker and zoom
 * arithmetic, playback stopping at the end marker, marker drags and key steps, scrolling, and
 * saving a WAV clip of each type, plus the write and decode failure paths. Expected numbers follow
 * from 8000 frames a second, one channel, and sample k having the value k.
 */
package aldalio.media.audio.editor.mp3cutter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

import device.DeviceProvider;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
    private static final int FRAMES = 80000; // 10 s of 8 kHz mono, sample k = (short) k
    private String path;

    @Before
    public void sound() throws Exception {
        // Marks external storage mounted and routes the "media" authority to the fake provider, so
        // saveClip's insert and the later queries go through it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(DeviceProvider.class, "media");
        path = new File(Environment.getExternalStorageDirectory(), "tone.mp3").getPath();
        // Two bytes per mono frame, in little-endian order, as AudioConfig reads them back.
        ByteBuffer pcm = ByteBuffer.allocate(FRAMES * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int k = 0; k < FRAMES; k++) {
            pcm.putShort((short) k);
        }
        // Registers these bytes as the one audio track of the path, so decoding finds an audio
        // format at 8000 Hz with one channel.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path),
                MediaFormat.createAudioFormat("audio/raw", 8000, 1), pcm.array());
    }

    private static void idle() {
        // Sixty milliseconds of main-looper time outlast the editor's 50 ms playback timer, so one
        // idle runs a pending display update.
        ShadowLooper.idleMainLooper(60, TimeUnit.MILLISECONDS);
    }

    private RingdroidEditActivity open(boolean getContent) throws InterruptedException {
        Intent edit = new Intent(Intent.ACTION_EDIT, Uri.parse(path)).putExtra("was_get_content_intent", getContent);
        RingdroidEditActivity editor = Robolectric.buildActivity(RingdroidEditActivity.class, edit).setup().get();
        // Decoding runs on its own thread and posts its result to the main looper. The loop sleeps
        // to let that thread work and idles to run the posted result. It stops after 300 tries,
        // once the sound is shown, or once a read error finishes the editor.
        for (int i = 0; i < 300 && editor.soundFile == null && !editor.isFinishing(); i++) {
            Thread.sleep(10);
            idle();
        }
        return editor;
    }

    private static int markerX(MarkerView marker) {
        // A marker's left margin is its pixel position minus the scroll offset.
        return ((android.widget.FrameLayout.LayoutParams) marker.getLayoutParams()).leftMargin;
    }

    private static void touch(View view, int action, float x) {
        // A single-pointer event at the given x and a fixed y of 10.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
    }

    @Test
    public void opensTheSoundWithMarkersAtItsEnds() throws Exception {
        RingdroidEditActivity editor = open(false);
        assertEquals(8000, editor.soundFile.sampleRate);
        assertEquals(FRAMES, editor.soundFile.numFrames);
        assertEquals(0, editor.startFrame);
        assertEquals(FRAMES, editor.endFrame);
        WaveformView waveform = editor.waveform;
        // The offset is 0 after opening, so the left margin equals the pixel position.
        assertEquals(0, markerX(editor.startMarker));
        // At zoom 0, framesToPixels(80000) = 80000 / 1024 = 78, while maxPos rounds up to 79, so
        // the end marker sits on the last pixel.
        assertEquals(waveform.maxPos() - 1, markerX(editor.endMarker));
        // Zoom 0: 1024 frames a pixel, 128 ms at 8 kHz.
        assertEquals(128, waveform.pixelsToMillisecs(1));
        // 300 ms is 2400 frames, and 2400 / 1024 truncates to 2 pixels.
        assertEquals(2, waveform.millisecsToPixels(300));
        // A level of 9 is clamped to MAX_ZOOM, where a pixel is 64 frames.
        waveform.setZoomLevel(9);
        assertEquals(WaveformView.MAX_ZOOM, waveform.getZoomLevel());
        assertEquals(640, waveform.pixelsToFrames(10));
        // 80000 / 64 is exactly 1250, so rounding up adds nothing.
        assertEquals(FRAMES / 64, waveform.maxPos());
    }

    @Test
    public void playsTheSelectionAndStopsAtTheEndMarker() throws Exception {
        RingdroidEditActivity editor = open(false);
        // Selects from one second to two.
        editor.startFrame = 8000;
        editor.endFrame = 16000;
        // Play seeks to toMillisecs(8000) = 1000 ms.
        editor.playButton.performClick();
        assertTrue(editor.player.isPlaying());
        assertEquals(8000, editor.player.startFrame);
        assertEquals(editor.getString(R.string.pause), editor.playButton.getText().toString());
        // The device has played 8000 frames: the play line reaches the end marker.
        ReflectionHelpers.setField(Shadow.extract(editor.player.audioTrack), "numBytesReceived", 16000);
        // Idling runs the pending 50 ms update, which is expected to find the end marker reached
        // and pause.
        idle();
        assertFalse(editor.player.isPlaying());
        assertEquals(editor.getString(R.string.play), editor.playButton.getText().toString());
    }

    @Test
    public void markersMoveByDragAndKeysWithoutCrossing() throws Exception {
        RingdroidEditActivity editor = open(false);
        // At MAX_ZOOM one pixel is 64 frames, so key steps and drags move the markers in multiples
        // of 64.
        editor.waveform.setZoomLevel(WaveformView.MAX_ZOOM);
        editor.startMarker.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        // One step right moves the start marker one pixel, 64 frames.
        assertEquals(64, editor.startFrame);
        editor.startMarker.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        // The second step left would go below frame 0 and is clamped to 0.
        editor.startMarker.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        assertEquals(0, editor.startFrame);
        // Dragging from x 200 to 100 moves the end marker -100 pixels from pixel 1250 to 1150, and
        // 1150 * 64 = 73600 = 80000 - 6400.
        touch(editor.endMarker, MotionEvent.ACTION_DOWN, 200);
        touch(editor.endMarker, MotionEvent.ACTION_MOVE, 100);
        assertEquals(FRAMES - 100 * 64, editor.endFrame);
        touch(editor.startMarker, MotionEvent.ACTION_DOWN, 0);
        // Dragging 5000 pixels right goes far past the end marker, and moveMarker clamps
        // startFrame to endFrame so the markers meet without crossing.
        touch(editor.startMarker, MotionEvent.ACTION_MOVE, 5000);
        assertEquals(editor.endFrame, editor.startFrame);
    }

    @Test
    public void scrollsFlingsZoomsRewindsAndForwards() throws Exception {
        RingdroidEditActivity editor = open(false);
        WaveformView waveform = editor.waveform;
        // Five zoom-ins from 0 stop at MAX_ZOOM, 4.
        for (int i = 0; i < 5; i++) {
            editor.zoomIn();
        }
        assertEquals(WaveformView.MAX_ZOOM, waveform.getZoomLevel());
        editor.zoomOut();
        assertEquals(WaveformView.MAX_ZOOM - 1, waveform.getZoomLevel());
        editor.zoomIn();
        // Rew scrolls to offset 0 before the drag, so the offsets below start from zero.
        editor.findViewById(R.id.rew).performClick();
        touch(waveform, MotionEvent.ACTION_DOWN, 300);
        // The drag from 300 to 200 scrolls forward by lastTouchX - x = 100 pixels.
        touch(waveform, MotionEvent.ACTION_MOVE, 200);
        assertEquals(100, waveform.getOffset());
        // The fling coasts -velocity / 4 = -(-400) / 4 = 100 more pixels, reaching 200.
        new WaveformFlingListener(waveform).onFling(null, null, -400, 0);
        assertEquals(200, waveform.getOffset());
        editor.findViewById(R.id.ffwd).performClick();
        // Ffwd asks for maxPos, but scrollTo clamps the offset to maxPos minus the view's width.
        assertEquals(waveform.maxPos() - waveform.getWidth(), waveform.getOffset());
        editor.findViewById(R.id.rew).performClick();
        assertEquals(0, waveform.getOffset());
    }

    private static void save(RingdroidEditActivity editor, int type) {
        // Frames 1000 to 3000 are 2000 mono frames, or 4000 data bytes.
        editor.startFrame = 1000;
        editor.endFrame = 3000;
        editor.findViewById(R.id.save).performClick();
        // The spinner position is the type index saveClip uses for the folder and the media flag.
        // The typed name becomes the file name before ".wav".
        SaveFileDialog dialog = (SaveFileDialog) ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.ringtone_type)).setSelection(type);
        dialog.fileNameField.setText("clip " + type);
        dialog.findViewById(R.id.save).performClick();
        // The dialog's save posts its message to a main-looper handler, so idling runs saveClip.
        idle();
    }

    @Test
    public void savesTheSelectionAsAWavClipOfEachType() throws Exception {
        String[] folders = {Environment.DIRECTORY_MUSIC, Environment.DIRECTORY_ALARMS,
                Environment.DIRECTORY_NOTIFICATIONS, Environment.DIRECTORY_RINGTONES};
        String[] flags = {"is_music", "is_alarm", "is_notification", "is_ringtone"};
        // Types 0 to 3 follow saveClip's order: music, alarm, notification, ringtone. Each type
        // gets a new editor because a save finishes the previous one.
        for (int type = 0; type < 4; type++) {
            RingdroidEditActivity editor = open(false);
            save(editor, type);
            File clip = new File(Environment.getExternalStoragePublicDirectory(folders[type]), "clip " + type + ".wav");
            ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(clip.toPath())).order(ByteOrder.LITTLE_ENDIAN);
            // A 44-byte header plus 4000 data bytes.
            assertEquals(44 + 4000, wav.capacity());
            assertEquals("RIFF", new String(wav.array(), 0, 4));
            // The RIFF size is the file length minus 8.
            assertEquals(36 + 4000, wav.getInt(4));
            // Offset 22 holds the channel count, and offset 24 the sample rate.
            assertEquals(1, wav.getShort(22));
            assertEquals(8000, wav.getInt(24));
            assertEquals(4000, wav.getInt(40));
            // The first data sample, at byte 44, is frame 1000 with value 1000. The last, at 44 +
            // 3998, is frame 2999.
            assertEquals(1000, wav.getShort(44));
            assertEquals(2999, wav.getShort(44 + 3998));
            // Without the get-content extra, saveClip starts ShareActivity with the inserted row's
            // URI as data.
            Intent share = shadowOf(editor).getNextStartedActivity();
            assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
            // Reads back the inserted row to check its path, type flag and artist.
            Cursor row = editor.getContentResolver().query(share.getData(), null, null, null, null);
            row.moveToFirst();
            assertEquals(clip.getPath(), row.getString(row.getColumnIndex("_data")));
            assertEquals(1, row.getInt(row.getColumnIndex(flags[type])));
            assertEquals(editor.getString(R.string.artist_name), row.getString(row.getColumnIndex("artist")));
            assertTrue(editor.isFinishing());
        }
        assertEquals(1, AnalyticsHelper.flag);
    }

    @Test
    public void savingForGetContentReturnsTheClip() throws Exception {
        // With the get-content extra set, saveClip returns the new URI as the result instead of
        // starting the share screen.
        RingdroidEditActivity editor = open(true);
        save(editor, 3);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(shadowOf(editor).getResultIntent().getDataString().startsWith("content://media/external/audio/media/"));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aFailedWriteKeepsTheEditorOpen() throws Exception {
        RingdroidEditActivity editor = open(false);
        // A directory already named like the clip makes the file open fail. writeWavFile then
        // throws, and saveClip shows write_error and returns before finish.
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES), "clip 3.wav").mkdirs();
        save(editor, 3);
        assertEquals(editor.getString(R.string.write_error), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void aFileThatCannotBeDecodedClosesTheEditor() throws Exception {
        // No track is registered for this path, so decoding fails, and open's loop ends on
        // isFinishing.
        path = path.replace("tone", "missing");
        RingdroidEditActivity editor = open(false);
        assertTrue(editor.isFinishing());
        assertEquals(editor.getString(R.string.read_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void afterSaveScreenSharesTheClipOrCloses() {
        Uri clip = Uri.parse("content://media/external/audio/media/7");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, new Intent(Intent.ACTION_VIEW, clip)).setup().get();
        share.findViewById(R.id.button_share).performClick();
        // The chooser carries the ACTION_SEND intent in EXTRA_INTENT, and its stream is the clip's
        // URI.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(clip, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(share.isFinishing());
        share = Robolectric.buildActivity(ShareActivity.class, new Intent(Intent.ACTION_VIEW, clip)).setup().get();
        share.findViewById(R.id.button_do_nothing).performClick();
        assertTrue(share.isFinishing());
        // The do-nothing button only closes the screen and starts no activity.
        assertEquals(null, shadowOf(share).getNextStartedActivity());
    }
}

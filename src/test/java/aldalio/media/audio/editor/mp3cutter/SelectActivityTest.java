/*
 * Robolectric tests for the audio list activity, run against media rows seeded into
 * `DeviceProvider` under the "media" authority. `storage` mounts external storage and inserts six
 * rows before each test. `open` and `loaded` then wait for the list's cursor to change and lay the
 * list out so its rows exist as child views. `act` taps a row and picks a menu action by its
 * label, and the assertions read titles, icons and background colours straight from those rows.
 * The adapter's current cursor is the shared signal: each reload is detected by comparing against
 * the cursor held before the change.
 */
package aldalio.media.audio.editor.mp3cutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SearchView;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;

import device.DeviceProvider;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectActivityTest {
    /**
     * Expected content URIs are built as this base plus a row id. The assertions rely on ids in
     * the external table following insertion order: Wake 1, Ping 2, Song 3.
     */
    private static final String EXTERNAL = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString();
    /**
     * Kept so tests can compare the editor's data path with it and check that delete removes it.
     */
    private File song;

    /**
     * Creates an empty file under external storage, making parent folders for nested names. It
     * then inserts a row whose `_data` points at that file, with the album set to the title plus "
     * album" and the given type flag column set to 1.
     */
    private File add(Uri volume, String name, String title, String artist, String flag) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        file.createNewFile();
        ContentValues values = new ContentValues();
        values.put("_data", file.getPath());
        values.put("title", title);
        values.put("artist", artist);
        values.put("album", title + " album");
        values.put(flag, 1);
        RuntimeEnvironment.getApplication().getContentResolver().insert(volume, values);
        return file;
    }

    @Before
    public void storage() throws Exception {
        // Storage must read as mounted before the activity starts; other states make it show a
        // failure dialog instead of a list.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(DeviceProvider.class, "media");
        Uri external = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // Of these six rows, the default list shows four in title order: Bell, Ping, Song, Wake.
        // The upper-case .OGG still counts as supported. Memo and Say appear only after show-all.
        add(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "bell.OGG", "Bell", "System", "is_ringtone");
        add(external, "wake.mp3", "Wake", "Me", "is_alarm");
        add(external, "ping.wav", "Ping", "Me", "is_notification");
        song = add(external, "song.m4a", "Song", "MP3 Cutter", "is_music");
        add(external, "memo.opus", "Memo", "Me", "is_music");
        add(external, "espeak-data/scratch/say.wav", "Say", "Me", "is_music");
    }

    private static RingdroidSelectActivity open(ActivityController<RingdroidSelectActivity> controller) {
        // Waiting against a null cursor ends as soon as any cursor is set.
        return loaded(controller.setup().get(), null);
    }

    /** Waits for both loaders, which query off the main thread, to replace the list's rows. */
    private static RingdroidSelectActivity loaded(RingdroidSelectActivity list, Cursor before) {
        // Gives up after 200 rounds, about 2 s of real sleep, without failing, and leaves the
        // count assertions to catch a missed load.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (list.adapter.getCursor() != before) {
                break;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A ListView creates child views only during layout. `measure(0, 0)` is unspecified size,
        // and 2000 pixels of height leaves room for all six rows.
        ListView view = list.getListView();
        view.measure(0, 0);
        view.layout(0, 0, 480, 2000);
        return list;
    }

    private static RingdroidSelectActivity open() {
        return open(Robolectric.buildActivity(RingdroidSelectActivity.class));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the row and picks the action from its menu. */
    private static void act(RingdroidSelectActivity list, int position, int action) {
        shadowOf(list.getListView()).performItemClick(position);
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (items.getAdapter().getItem(i).toString().equals(list.getString(action))) {
                shadowOf(items).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no action " + list.getString(action));
    }

    /**
     * Throws `ClassCastException` if the row's background is not a plain colour.
     */
    private static int background(View row) {
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    @Test
    public void listsSupportedFilesOfBothVolumesWithTheirTypes() {
        RingdroidSelectActivity list = open();
        ListView view = list.getListView();
        // Bell from the internal volume is listed alongside the external rows; Memo and Say are
        // left out here.
        assertEquals(4, view.getCount());
        View bell = view.getChildAt(0);
        assertEquals("Bell", text(bell, R.id.row_title));
        assertEquals("System", text(bell, R.id.row_artist));
        assertEquals("Bell album", text(bell, R.id.row_album));
        assertEquals(R.drawable.type_ringtone, shadowOf(bell.findViewById(R.id.row_icon).getBackground()).getCreatedFromResId());
        assertEquals(list.getColor(R.color.type_bkgnd_ringtone), background(bell));
        assertEquals("Ping", text(view.getChildAt(1), R.id.row_title));
        assertEquals(list.getColor(R.color.type_bkgnd_notification), background(view.getChildAt(1)));
        // Row 3 is Wake, the alarm, because the rows are ordered by title.
        assertEquals(list.getColor(R.color.type_bkgnd_alarm), background(view.getChildAt(3)));
    }

    @Test
    public void searchFiltersAndShowAllListsEveryFile() {
        RingdroidSelectActivity list = open();
        SearchView search = (SearchView) list.getWindow().getDecorView().findViewById(R.id.action_search_filter);
        // The cursor is read before each change so `loaded` waits for the reload that change
        // triggers, not an earlier one.
        Cursor before = list.adapter.getCursor();
        // The filter matches the album as well as the title: only "Wake album" contains both
        // words.
        search.setQuery("wake album", false);
        assertEquals(1, loaded(list, before).getListView().getCount());
        before = list.adapter.getCursor();
        // "me" matches the artist of Ping and Wake. The other listed rows hold it in no field,
        // because Song's artist is "MP3 Cutter" and "System" contains "em", not "me".
        search.setQuery("me", false);
        assertEquals(2, loaded(list, before).getListView().getCount());
        search.setQuery("", false);
        before = list.adapter.getCursor();
        shadowOf(list).clickMenuItem(R.id.action_show_all_audio);
        ListView view = loaded(list, before).getListView();
        // Show-all adds Memo and Say to make six rows, still ordered by title, so Memo sits at
        // index 1 and gets the unsupported colour.
        assertEquals(6, view.getCount());
        assertEquals("Memo", text(view.getChildAt(1), R.id.row_title));
        assertEquals(list.getColor(R.color.type_bkgnd_unsupported), background(view.getChildAt(1)));
        // A fresh menu is inflated and prepared because the shadow exposes no options menu to
        // inspect. The show-all item is expected to be disabled once everything is shown.
        Menu menu = new MenuBuilder(list);
        list.getMenuInflater().inflate(R.menu.select_options, menu);
        list.onPrepareOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.action_show_all_audio).isEnabled());
    }

    @Test
    public void menuRatesAndSharesTheApp() {
        RingdroidSelectActivity list = open();
        shadowOf(list).clickMenuItem(R.id.action_rateUs);
        assertEquals("market://details?id=" + list.getPackageName(), shadowOf(list).getNextStartedActivity().getDataString());
        shadowOf(list).clickMenuItem(R.id.action_application);
        Intent send = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(list.getPackageName()));
    }

    @Test
    public void rowActionsOpenTheEditorShareAndContacts() {
        RingdroidSelectActivity list = open();
        // Row 2 is Song.
        act(list, 2, R.string.context_menu_edit);
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(RingdroidEditActivity.class.getName(), edit.getComponent().getClassName());
        // The editor receives the file path, not the content URI.
        assertEquals(song.getPath(), edit.getDataString());
        // The default passed here is true, so a false result proves the flag was set explicitly.
        assertFalse(edit.getBooleanExtra("was_get_content_intent", true));
        act(list, 2, R.string.context_menu_share);
        Intent send = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/*", send.getType());
        // Share and contact use the content URI, where Song has id 3.
        assertEquals(Uri.parse(EXTERNAL + "/3"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        act(list, 2, R.string.context_menu_contact);
        Intent contact = shadowOf(list).getNextStartedActivity();
        assertEquals(ContactActivity.class.getName(), contact.getComponent().getClassName());
        assertEquals(EXTERNAL + "/3", contact.getDataString());
        act(list, 2, R.string.context_menu_email);
        // The email action opens a fixed mailto address.
        assertEquals("mailto:support@mail.example", shadowOf(list).getNextStartedActivity().getDataString());
    }

    @Test
    public void rowActionsSetTheSystemDefaults() {
        RingdroidSelectActivity list = open();
        // Each entry holds a menu label, the `RingtoneManager` type it should set, and the
        // confirmation toast text.
        int[][] actions = {{R.string.context_menu_default_ringtone, RingtoneManager.TYPE_RINGTONE, R.string.default_ringtone_success_message},
                {R.string.context_menu_default_alarm, RingtoneManager.TYPE_ALARM, R.string.default_alarm_success_message},
                {R.string.context_menu_default_notification, RingtoneManager.TYPE_NOTIFICATION, R.string.default_notification_success_message}};
        for (int[] action : actions) {
            // Row 3 is Wake, whose external id is 1, so every type's default becomes that URI.
            act(list, 3, action[0]);
            assertEquals(Uri.parse(EXTERNAL + "/1"), RingtoneManager.getActualDefaultRingtoneUri(list, action[1]));
            assertEquals(list.getString(action[2]), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void deleteAsksFirstThenRemovesTheFileAndItsRow() {
        RingdroidSelectActivity list = open();
        act(list, 3, R.string.context_menu_delete);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Wake carries the alarm flag, so the title names an alarm. Its artist is not "MP3
        // Cutter", so the message is the non-app variant.
        assertEquals(list.getString(R.string.delete_alarm), shadowOf(ask).getTitle().toString());
        assertEquals(list.getString(R.string.confirm_delete_non_ringdroid), shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Cancelling leaves all four rows.
        assertEquals(4, list.getListView().getCount());
        act(list, 2, R.string.context_menu_delete);
        ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Song's artist is "MP3 Cutter", which selects the other confirmation text.
        assertEquals(list.getString(R.string.confirm_delete_ringdroid), shadowOf(ask).getMessage().toString());
        Cursor before = list.adapter.getCursor();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ListView view = loaded(list, before).getListView();
        assertFalse(song.exists());
        assertEquals(3, view.getCount());
        // With Song gone the list reloads with three rows, and Wake moves up to index 2.
        assertEquals("Wake", text(view.getChildAt(2), R.id.row_title));
    }

    @Test
    public void ratingPopupShowsAfterASave() {
        ActivityController<RingdroidSelectActivity> controller = Robolectric.buildActivity(RingdroidSelectActivity.class);
        RingdroidSelectActivity list = open(controller);
        // The flag is set after the first resume, so only the pause and resume that follow show
        // the rating dialog.
        AnalyticsHelper.flag = 1;
        controller.pause().resume();
        RatingBar stars = list.ratingDialog.findViewById(R.id.ratingBar);
        FlatButton button = list.ratingDialog.findViewById(R.id.button);
        // The button stays hidden until a rating is given.
        assertEquals(View.GONE, button.getVisibility());
        stars.setRating(1);
        // A one-star rating changes the text to thanks; its visibility is not checked.
        assertEquals(list.getString(R.string.thanks), button.getText().toString());
        stars.setRating(5);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(list.getString(R.string.show_love), button.getText().toString());
        // At five stars the button dismisses the dialog and opens the app's store web page.
        button.performClick();
        assertFalse(list.ratingDialog.isShowing());
        assertEquals("https://play.google.com/store/apps/details?id=" + list.getPackageName(),
                shadowOf(list).getNextStartedActivity().getDataString());
    }

    @Test
    public void promotionButtonsOpenThePromotedApp() {
        RingdroidSelectActivity list = open();
        // Each of the three promotion buttons opens the same store page.
        for (int id : new int[] {R.id.button1, R.id.button2, R.id.button3}) {
            list.findViewById(id).performClick();
            assertEquals("market://details?id=com.example.promoapp", shadowOf(list).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void storageThatIsNotMountedShowsItsFailure() {
        // Each pair holds a storage state and the name of the string the failure dialog should
        // show. The string is resolved by name with `getIdentifier`.
        String[][] states = {{Environment.MEDIA_MOUNTED_READ_ONLY, "sdcard_readonly"},
                {Environment.MEDIA_SHARED, "sdcard_shared"}, {Environment.MEDIA_REMOVED, "no_sdcard"}};
        for (String[] state : states) {
            ShadowEnvironment.setExternalStorageState(state[0]);
            // A fresh activity is built per state because the state is read when the activity
            // starts.
            RingdroidSelectActivity list = Robolectric.buildActivity(RingdroidSelectActivity.class).setup().get();
            AlertDialog failure = (AlertDialog) ShadowDialog.getLatestDialog();
            int message = list.getResources().getIdentifier(state[1], "string", list.getPackageName());
            assertEquals(list.getString(message), shadowOf(failure).getMessage().toString());
        }
    }

    @Test
    public void getContentReturnsTheEditorsResult() {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        // Launching with `GET_CONTENT` turns the list into a picker whose result comes from the
        // editor.
        RingdroidSelectActivity list = open(Robolectric.buildActivity(RingdroidSelectActivity.class, pick));
        act(list, 0, R.string.context_menu_edit);
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertTrue(edit.getBooleanExtra("was_get_content_intent", false));
        // `receiveResult` feeds this intent back as the editor's result, and the list passes it on
        // unchanged as its own result.
        Intent clip = new Intent().setData(Uri.parse(EXTERNAL + "/9"));
        shadowOf(list).receiveResult(edit, Activity.RESULT_OK, clip);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals(clip, shadowOf(list).getResultIntent());
    }
}

/*
 * Runs ContactActivity against a fake contacts provider holding three contacts, inserted out of
 * name order. The test checks that rows appear sorted by name with the right ringtone and star
 * indicators. It then taps one row and checks the toast, that the screen finishes, and that only
 * that contact's ringtone changed.
 */
package aldalio.media.audio.editor.mp3cutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import device.DeviceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    /**
     * Inserts one contact row with a name, an optional custom ringtone and a starred flag of 0 or
     * 1.
     */
    private static void add(ContentResolver resolver, String name, String ringtone, int starred) {
        ContentValues values = new ContentValues();
        values.put(Contacts.DISPLAY_NAME, name);
        values.put(Contacts.CUSTOM_RINGTONE, ringtone);
        values.put(Contacts.STARRED, starred);
        resolver.insert(Contacts.CONTENT_URI, values);
    }

    @Test
    public void aTapMakesTheClipTheContactsRingtone() {
        // Routes the contacts authority to DeviceProvider, so the test's inserts and the
        // activity's query and update share one store.
        Robolectric.setupContentProvider(DeviceProvider.class, "com.android.contacts");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        add(resolver, "Cleo", "content://media/internal/audio/media/4", 0);
        add(resolver, "Ann", null, 1);
        add(resolver, "Bob", null, 0);
        String clip = "content://media/external/audio/media/9";
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class,
                new Intent(Intent.ACTION_EDIT, Uri.parse(clip))).setup().get();
        // Idling runs the posted work, after which the ad view is expected to be shown.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, contacts.adView.getVisibility());
        ListView list = contacts.getListView();
        // Measuring and laying out the list makes it create child views for the rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Each pair is the ringtone and star visibilities in name order. Ann is starred with no
        // ringtone, Bob has neither, and Cleo has a ringtone.
        int[][] indicators = {{View.INVISIBLE, View.VISIBLE}, {View.INVISIBLE, View.INVISIBLE}, {View.VISIBLE, View.INVISIBLE}};
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals(new String[] {"Ann", "Bob", "Cleo"}[i], ((TextView) row.findViewById(R.id.row_display_name)).getText());
            assertEquals(indicators[i][0], row.findViewById(R.id.row_ringtone).getVisibility());
            assertEquals(indicators[i][1], row.findViewById(R.id.row_starred).getVisibility());
        }
        // Position 1 in name order is Bob.
        shadowOf(list).performItemClick(1);
        assertEquals(contacts.getString(R.string.success_contact_ringtone, "Bob"), ShadowToast.getTextOfLatestToast());
        assertTrue(contacts.isFinishing());
        Cursor c = resolver.query(Contacts.CONTENT_URI, null, null, null, Contacts.DISPLAY_NAME);
        // In name order, only Bob gains the clip, Ann stays without a ringtone, and Cleo keeps
        // hers.
        String[] ringtones = {null, clip, "content://media/internal/audio/media/4"};
        for (String ringtone : ringtones) {
            c.moveToNext();
            assertEquals(ringtone, c.getString(c.getColumnIndex(Contacts.CUSTOM_RINGTONE)));
        }
    }
}

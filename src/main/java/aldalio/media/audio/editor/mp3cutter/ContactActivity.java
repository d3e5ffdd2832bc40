/*
 * Lists every contact, sorted by name, with its custom ringtone and starred flag, and on a tap
 * sets the intent's data URI as that contact's custom ringtone. onCreate queries the contacts and
 * binds the rows through ContactRowBinder. Taps go through ContactItemClickListener to
 * onContactSelected, which updates the contact's row, shows a toast and closes the screen. The ad
 * view starts hidden, and its listener is handed the activity.
 */
package aldalio.media.audio.editor.mp3cutter;

import android.app.ListActivity;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Lists the contacts; a tap makes the clip, the intent's data, the tapped contact's ringtone.
 */
public class ContactActivity extends ListActivity {
	AdView adView;
	SimpleCursorAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_contact);
		adView = findViewById(R.id.adView);
		adView.setVisibility(View.GONE);
		adView.setAdListener(new ContactAdListener(this));
		adView.loadAd(new AdRequest.Builder().build());
		// _ID is fetched because onContactSelected needs it to address the update. The sort by
		// DISPLAY_NAME fixes the row order.
		Cursor cursor = getContentResolver().query(Contacts.CONTENT_URI, new String[] {
				Contacts._ID, Contacts.DISPLAY_NAME, Contacts.CUSTOM_RINGTONE, Contacts.STARRED
		}, null, null, Contacts.DISPLAY_NAME);
		// Each of the three columns maps to the view at the same index, and the binder set below
		// decides how each value is shown. Flags of 0 ask for no automatic requery.
		adapter = new SimpleCursorAdapter(this, R.layout.contact_row, cursor, new String[] {
				Contacts.CUSTOM_RINGTONE, Contacts.STARRED, Contacts.DISPLAY_NAME
		}, new int[] {
				R.id.row_ringtone, R.id.row_starred, R.id.row_display_name
		}, 0);
		adapter.setViewBinder(new ContactRowBinder(this));
		setListAdapter(adapter);
		getListView().setOnItemClickListener(new ContactItemClickListener(this));
	}

	/**
	 * The adapter's cursor stands on the tapped row.
	 */
	static void onContactSelected(ContactActivity activity) {
		Cursor c = activity.adapter.getCursor();
		String contactId = c.getString(c.getColumnIndexOrThrow(Contacts._ID));
		String displayName = c.getString(c.getColumnIndexOrThrow(Contacts.DISPLAY_NAME));
		ContentValues values = new ContentValues();
		// The intent must carry data. Its string form, the clip's URI, becomes the stored
		// ringtone.
		values.put(Contacts.CUSTOM_RINGTONE, activity.getIntent().getData().toString());
		// Appending the _ID to the contacts URI targets that single contact, so the null selection
		// changes no other row.
		activity.getContentResolver().update(Uri.withAppendedPath(Contacts.CONTENT_URI, contactId),
				values, null, null);
		Toast.makeText(activity, activity.getString(R.string.success_contact_ringtone, displayName),
				Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}

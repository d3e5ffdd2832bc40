/*
 * Stand-in for the device's media store (authority "media") and contacts provider (authority
 * "com.android.contacts"), which Robolectric lacks. One SQLite table per first path segment:
 * content://media/internal/audio/media, content://media/external/audio/media and
 * content://com.android.contacts/contacts, each with its "/<id>" rows. Register it with
 * Robolectric.setupContentProvider(DeviceProvider.class, authority).
 */
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * Backs only the three tables that onCreate makes, in one in-memory SQLite database, while the
 * device's media and contacts providers serve many more URIs.
 */
public class DeviceProvider extends ContentProvider {
    private static final String AUDIO_COLUMNS = "(_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
            + " title TEXT, title_key TEXT GENERATED ALWAYS AS (lower(title)), artist TEXT, album TEXT,"
            + " is_ringtone INTEGER DEFAULT 0,"
            + " is_alarm INTEGER DEFAULT 0, is_notification INTEGER DEFAULT 0,"
            + " is_music INTEGER DEFAULT 0, mime_type TEXT, duration INTEGER, _size INTEGER)";
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // With a null path the database lives only in memory, so rows last only as long as this
        // provider instance, unlike the device's stored media and contacts.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE internal " + AUDIO_COLUMNS);
        db.execSQL("CREATE TABLE external " + AUDIO_COLUMNS);
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " display_name TEXT, custom_ringtone TEXT, starred INTEGER DEFAULT 0)");
        return true;
    }

    /** The table is the URI's first path segment. */
    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    /** The selection, narrowed to the row when the URI ends in its id. */
    private static String where(Uri uri, String selection) {
        List<String> segments = uri.getPathSegments();
        String last = segments.get(segments.size() - 1);
        if (!TextUtils.isDigitsOnly(last)) {
            return selection;
        }
        String byId = "_id = " + Long.parseLong(last);
        return TextUtils.isEmpty(selection) ? byId : "(" + selection + ") AND " + byId;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Cursor cursor = db.query(table(uri), projection, where(uri, selection), selectionArgs,
                null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert(table(uri), null, values);
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = db.update(table(uri), values, where(uri, selection), selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = db.delete(table(uri), where(uri, selection), selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every URI, while the device's providers return a MIME type for their
        // content URIs.
        return null;
    }
}

/*
 * Binds contact list rows for ContactActivity, turning the custom_ringtone and starred columns
 * into indicator views that are shown or hidden instead of filled with text.
 */
package aldalio.media.audio.editor.mp3cutter;

import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;

final class ContactRowBinder implements SimpleCursorAdapter.ViewBinder {
    final ContactActivity activity;

    ContactRowBinder(ContactActivity receiver) {
        this.activity = receiver;
    }

    public final boolean setViewValue(View view, Cursor cursor, int columnIndex) {
        String columnName = cursor.getColumnName(columnIndex);
        String string = cursor.getString(columnIndex);
        // A non-empty custom_ringtone shows the indicator; INVISIBLE keeps the row's layout space.
        if (columnName.equals("custom_ringtone")) {
            if (string == null || string.length() <= 0) {
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
            return true;
        } else if (!columnName.equals("starred")) {
            return false;
        } else {
            // Only the exact value 1 shows the starred view; null, 0 or any other text hides it.
            if (string == null || !string.equals("1")) {
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
            return true;
        }
    }
}

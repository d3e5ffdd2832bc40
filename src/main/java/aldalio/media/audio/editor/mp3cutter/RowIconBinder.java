/*
 * Cursor binder that has RingdroidSelectActivity.setSoundIconFromCursor fill each row's row_icon
 * image from the current cursor row.
 */
package aldalio.media.audio.editor.mp3cutter;

import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;

final class RowIconBinder implements SimpleCursorAdapter.ViewBinder {
    final RingdroidSelectActivity activity;

    RowIconBinder(RingdroidSelectActivity receiver) {
        this.activity = receiver;
    }

    public final boolean setViewValue(View view, Cursor cursor, int columnIndex) {
        // Any other view returns false, so SimpleCursorAdapter binds it in its default way.
        if (view.getId() != R.id.row_icon) {
            return false;
        }
        RingdroidSelectActivity.setSoundIconFromCursor(this.activity, (ImageView) view, cursor);
        return true;
    }
}

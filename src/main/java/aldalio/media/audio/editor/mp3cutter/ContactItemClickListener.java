/*
 * Item click listener that calls ContactActivity.onContactSelected for its activity on any row
 * click; the position, view and id arguments are not passed on.
 */
package aldalio.media.audio.editor.mp3cutter;

import android.view.View;
import android.widget.AdapterView;

final class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final ContactActivity activity;

    ContactItemClickListener(ContactActivity receiver) {
        this.activity = receiver;
    }

    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        ContactActivity.onContactSelected(this.activity);
    }
}

package aldalio.media.audio.editor.mp3cutter;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final RingdroidSelectActivity activity;

    ItemClickListener(RingdroidSelectActivity receiver) {
        this.activity = receiver;
    }

    /**
     * A tap opens the row's actions menu, the same as a long press.
     */
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The context menu opened here is the one built for the tapped row view.
        this.activity.openContextMenu(view);
    }
}

package aldalio.media.audio.editor.mp3cutter;

import android.widget.SearchView;

final class QueryTextListener implements SearchView.OnQueryTextListener {
    final RingdroidSelectActivity activity;

    QueryTextListener(RingdroidSelectActivity receiver) {
        this.activity = receiver;
    }

    /**
     * Every change of the text reloads the list with it as the filter.
     */
    public final boolean onQueryTextChange(String newText) {
        this.activity.restartLoaders();
        return true;
    }

    /**
     * Returning false lets the search view run its default submit action.
     */
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }
}

/*
 * Submit handler for the rating dialog: when rated[0] is set, it opens the store page for this
 * app's own package in a new task, and in every case it cancels ratingDialog.
 */
package aldalio.media.audio.editor.mp3cutter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class RatingSubmitClickListener implements View.OnClickListener {
    final RingdroidSelectActivity activity;

    /**
     * Read at click time, so it reflects the latest value written into index 0.
     */
    final boolean[] rated;

    RatingSubmitClickListener(RingdroidSelectActivity receiver, boolean[] rated) {
        this.activity = receiver;
        this.rated = rated;
    }

    public final void onClick(View view) {
        if (this.rated[0]) {
            if (this.activity.isOnline) {
            }
            Uri parse = Uri.parse("https://play.google.com/store/apps/details?id=" + this.activity.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, parse);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
        this.activity.ratingDialog.cancel();
    }
}

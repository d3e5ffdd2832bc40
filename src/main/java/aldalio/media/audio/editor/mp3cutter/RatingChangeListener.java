/*
 * Rating bar listener that records the latest rating, and whether it counts as high, into
 * one-element arrays supplied by its creator, and relabels the button to match.
 */
package aldalio.media.audio.editor.mp3cutter;

import android.view.View;
import android.widget.RatingBar;

final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener{

    final RingdroidSelectActivity activity;
    final FlatButton button;

    /**
     * Only index 0 of ratings and ratedFlags is used; passing arrays lets the creator read the
     * values written here.
     */
    final float[] ratings;

    final boolean[] ratedFlags;


    RatingChangeListener(RingdroidSelectActivity receiver, FlatButton flatButton, float[] ratings, boolean[] ratedFlags){
        activity = receiver;
        button = flatButton;
        this.ratings = ratings;
        this.ratedFlags = ratedFlags;
    }


    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Any change, including a programmatic one, shows the button; four or five stars mark it
        // rated and switch the label.
        button.setVisibility(View.VISIBLE);
        ratings[0] = rating;
        if (rating >= 4.0f) {
            ratedFlags[0] = true;
            button.setText(activity.getResources().getString(R.string.show_love));
            return;
        }
        // Below four, for example 3.5, the flag is cleared so an earlier high rating does not
        // carry over.
        ratedFlags[0] = false;
        button.setText(activity.getResources().getString(R.string.thanks));
    }
}

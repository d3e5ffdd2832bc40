/*
 * Ad listener for ContactActivity that, after the base handling, makes the activity's adView
 * visible once an ad has loaded.
 */
package aldalio.media.audio.editor.mp3cutter;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class ContactAdListener extends AdListener {
    final ContactActivity activity;

    ContactAdListener(ContactActivity receiver) {this.activity = receiver;}

    public final void onAdLoaded() {
        super.onAdLoaded();
        this.activity.adView.setVisibility(View.VISIBLE);
    }
}

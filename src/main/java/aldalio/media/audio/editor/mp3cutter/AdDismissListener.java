package aldalio.media.audio.editor.mp3cutter;

import com.google.android.gms.ads.AdListener;

final class AdDismissListener extends AdListener {
    final RingdroidSelectActivity activity;

    AdDismissListener(RingdroidSelectActivity receiver) {
        this.activity = receiver;
    }

    /**
     * Asks the activity to show its interstitial from this callback.
     */
    public final void onAdLoaded() {
        this.activity.showInterstitial();
    }
}

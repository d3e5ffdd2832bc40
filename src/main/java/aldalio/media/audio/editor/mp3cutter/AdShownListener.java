package aldalio.media.audio.editor.mp3cutter;

import com.google.android.gms.ads.AdListener;

final class AdShownListener extends AdListener{
    final RingdroidSelectActivity activity;

    AdShownListener(RingdroidSelectActivity receiver) {this.activity = receiver;}

    /**
     * Base handling runs first, then the owning activity requests a new interstitial.
     */
    public final void onAdClosed() {
        super.onAdClosed();
        RingdroidSelectActivity.requestNewInterstitial(this.activity);
    }
}

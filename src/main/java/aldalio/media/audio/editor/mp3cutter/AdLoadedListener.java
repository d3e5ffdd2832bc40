/*
 * Ad listener that makes RingdroidSelectActivity show its interstitial as soon as an ad finishes
 * loading.
 */
package aldalio.media.audio.editor.mp3cutter;

import com.google.android.gms.ads.AdListener;

final class AdLoadedListener extends AdListener {
    final RingdroidSelectActivity activity;

    AdLoadedListener(RingdroidSelectActivity receiver) {
        this.activity = receiver;
    }

    public final void onAdLoaded() {
        this.activity.showInterstitial();
    }
}

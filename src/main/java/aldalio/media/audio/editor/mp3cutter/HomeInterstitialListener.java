/*
 * Interstitial ad listener for HomeScreen that makes the screen request a fresh interstitial
 * whenever the shown one is closed.
 */
package aldalio.media.audio.editor.mp3cutter;

import com.google.android.gms.ads.AdListener;

final class HomeInterstitialListener extends AdListener{

    final HomeScreen screen;

    HomeInterstitialListener(HomeScreen receiver) {this.screen = receiver;}

    /**
     * Base handling first, then HomeScreen.requestNewInterstitial.
     */
    public final void onAdClosed() {
        super.onAdClosed();
        HomeScreen.requestNewInterstitial(this.screen);
    }
}

package aldalio.media.audio.editor.mp3cutter;

import com.google.android.gms.ads.AdListener;

final class HomeInterstitialListener extends AdListener{

    final HomeScreen screen;

    HomeInterstitialListener(HomeScreen screen1) {this.screen = screen1;}

    /**
     * Base handling first, then HomeScreen.requestNewInterstitial.
     */
    public final void onAdClosed() {
        super.onAdClosed();
        HomeScreen.requestNewInterstitial(this.screen);
    }
}

/*
 * Ad listener that makes HomeScreen show its interstitial as soon as an ad loads.
 */
package aldalio.media.audio.editor.mp3cutter;

import com.google.android.gms.ads.AdListener;

final class HomeStartupAdListener extends AdListener{
    final HomeScreen screen;

    HomeStartupAdListener(HomeScreen receiver) { this.screen = receiver;}

    public final void onAdLoaded() {
        super.onAdLoaded();
        // Exceptions from showInterstitial are printed and swallowed, so they do not escape the ad
        // callback.
        try{
            screen.showInterstitial();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

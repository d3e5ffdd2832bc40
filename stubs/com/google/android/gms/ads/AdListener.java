/* Stand-in for the ad service's listener (the ad SDK is not served here). */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}

/*
 * Stand-in for the ad service's interstitial (the ad SDK is not served here). It shows nothing and
 * reaches no network: a load marks it loaded, show clears it and closes it at once; each tells the
 * listener set when its message runs on the main looper, as the service's later callbacks would.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private String unitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public final void setAdUnitId(String adUnitId) {
        unitId = adUnitId;
    }

    public final void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public final void loadAd(AdRequest request) {
        // Loaded at once, where the ad SDK sets it only when the ad arrives.
        loaded = true;
        handler.post(() -> {
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public final boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad, which is at once closed. */
    public final void show() {
        if (loaded) {
            loaded = false;
            handler.post(() -> {
                if (listener != null) {
                    listener.onAdClosed();
                }
            });
        }
    }
}

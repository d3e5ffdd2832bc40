/*
 * Stand-in for the ad service's interstitial (the ad SDK is not served here). It shows nothing and
 * reaches no network: a load marks it loaded, show clears it and closes it at once; each tells the
 * listener set when its message runs on the main looper, as the service's later callbacks would.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class i {
    /** Whether an ad is loaded: a.a(). */
    public final Loaded a = new Loaded();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private String unitId;

    public i(Context context) {
    }

    public final void a(String adUnitId) {
        unitId = adUnitId;
    }

    public final void a(AdListener adListener) {
        listener = adListener;
    }

    public final void a(d_2 request) {
        a.loaded = true;
        handler.post(() -> {
            if (listener != null) {
                listener.a();
            }
        });
    }

    /** Shows the loaded ad, which is at once closed. */
    public final void a() {
        if (a.loaded) {
            a.loaded = false;
            handler.post(() -> {
                if (listener != null) {
                    listener.c();
                }
            });
        }
    }

    public static final class Loaded {
        boolean loaded;

        public final boolean a() {
            return loaded;
        }
    }
}

/*
 * Stand-in for the ad service's banner (the ad SDK is not served here): a View that shows nothing
 * and reaches no network. A load tells the listener set when its message runs on the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public final class AdView extends View {
    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    /**
     * Always reports a load, where the ad SDK may report a failed load.
     */
    public final void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public final void resume() {
    }

    public final void pause() {
    }

    public final void destroy() {
        listener = null;
    }
}

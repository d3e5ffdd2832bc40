/*
 * Provides one lazily created shared helper that holds a FirebaseAnalytics object, plus a static
 * flag that SaveClickListener sets to 1 on save. logSelectContent packs an item id and name into a
 * bundle and checks the fixed event name select_content through the measurement internals. It then
 * either reports an error code and stops, or hands the bundle to the event logger.
 */
package aldalio.media.audio.editor.mp3cutter;

import android.os.Bundle;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.measurement.AppMeasurement;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsHelper {
    public static AnalyticsHelper instance = null;
    public FirebaseAnalytics analytics;
    InterstitialAd interstitial;
    public static  int flag = 0;


    /**
     * Returns the same instance on every call once it exists; analytics starts null and must be
     * set before logSelectContent dereferences it.
     */
    public static AnalyticsHelper getInstance() {
        if (instance == null) {
            instance = new AnalyticsHelper();
        }
        return instance;
    }

    // Validates the "select_content" event name and logs it through the measurement internals.
    public final void logSelectContent(String itemId, String name) {
        // Starts at 2 and stays there unless a check below changes it to 13 or 0; only 0 lets the
        // event through.
        int errorCode = 2;
        boolean defaultFlag = false;
        Bundle bundle = new Bundle();
        bundle.putString("item_id", itemId);
        bundle.putString("item_name", name);
        bundle.putString("content_type", "image");

        AppMeasurement appMeasurement = this.analytics.a.f;
        com.google.android.gms.measurement.internal.am.N();
        // The two literals differ, so this block always runs.
        if (!"_iap".equals("select_content")) {
            com.google.android.gms.measurement.internal.aj validator = appMeasurement.a.i();
            if (validator.a("event", "select_content")) {
                if (!validator.a("event", com.google.android.gms.measurement.a_2.a, "select_content")) {
                    errorCode = 13;
                } else if (validator.a("event", com.google.android.gms.measurement.internal.am.c(), "select_content")) {
                    errorCode = 0;
                }
            }
            // On a nonzero code the error is reported with _ev and the name returned by aj.a, and
            // the method returns without logging the bundle.
            if (errorCode != 0) {
                appMeasurement.a.i();
                String truncatedName = com.google.android.gms.measurement.internal.aj.a("select_content",
                        com.google.android.gms.measurement.internal.am.c(), true);
                appMeasurement.a.i().a(errorCode, "_ev", truncatedName);
                return;
            }
        }
        com.google.android.gms.measurement.internal.e eventLogger = appMeasurement.a.h();
        eventLogger.g();
        // The fourth argument is true when eventLogger.a is null or aj.f returns true for the
        // name, and false otherwise.
        eventLogger.a("app", "select_content", bundle,
                eventLogger.a == null || com.google.android.gms.measurement.internal.aj.f("select_content") ? true : defaultFlag, true);
    }


}

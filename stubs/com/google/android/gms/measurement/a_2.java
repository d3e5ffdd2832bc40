/* Stand-in for the analytics SDK's event names (the SDK is not served here). */
package com.google.android.gms.measurement;

public final class a_2 {
    /** Event names reserved for the SDK itself, which the app may not log. */
    public static final String[] a = {"app_clear_data", "app_exception", "app_remove", "app_upgrade",
            "app_install", "app_update", "first_open", "first_visit", "in_app_purchase",
            "notification_dismiss", "notification_foreground", "notification_open",
            "notification_receive", "os_update", "session_start", "user_engagement", "ad_exposure",
            "adunit_exposure", "ad_query", "ad_activeview", "ad_impression", "ad_click", "screen_view",
            "firebase_extra_parameter"};
}

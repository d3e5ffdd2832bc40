/* Stand-in for the crash reporting SDK's start (the SDK is not served here): it records the kit and reports nothing. */
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public final class Fabric {
    private static Crashlytics kit;

    /**
     * Only records the kit; Fabric's own with starts the kits and returns the Fabric instance.
     */
    public static void with(Context context, Crashlytics started) {
        kit = started;
    }
}

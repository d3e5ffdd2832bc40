/* Stand-in for the analytics SDK's configuration (the SDK is not served here). */
package com.google.android.gms.measurement.internal;

public final class am {
    /** Checks the configuration is usable; nothing to set up in this stand-in. */
    public static void N() {
    }

    /** The longest event name allowed. */
    public static int c() {
        return 40;
    }
}

/* Stand-in for the ad service's request builder (the ad SDK is not served here). */
package com.google.android.gms.ads;

public final class e {
    public final d_2 a() {
        return new d_2();
    }
}

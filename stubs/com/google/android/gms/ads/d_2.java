/* Stand-in for the ad service's request (the ad SDK is not served here); built by e.a(). */
package com.google.android.gms.ads;

public final class d_2 {
    d_2() {
    }
}

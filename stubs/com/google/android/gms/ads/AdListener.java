/* Stand-in for the ad service's listener (the ad SDK is not served here): a() is called when an ad has loaded, c() when it is closed. */
package com.google.android.gms.ads;

public class AdListener {
    public void a() {
    }

    public void c() {
    }
}

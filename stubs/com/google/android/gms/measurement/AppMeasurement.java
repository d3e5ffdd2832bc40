/* Stand-in for the analytics SDK's measurement front (the SDK is not served here). */
package com.google.android.gms.measurement;

import com.google.android.gms.measurement.internal.ca;

public final class AppMeasurement {
    public final ca a;

    public AppMeasurement(ca measurement) {
        this.a = measurement;
    }
}

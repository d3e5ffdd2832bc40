/*
 * Stores one required object in a public final field, and the constructor checks it is not null
 * before storing it.
 */
package com.google.firebase.analytics;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.ca;

public final class FirebaseAnalytics {

    public final ca a;

    public FirebaseAnalytics(ca instrumentationAnalytics) {
        Preconditions.checkNotNull(instrumentationAnalytics);
        this.a = instrumentationAnalytics;
    }

}

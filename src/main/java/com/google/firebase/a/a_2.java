package com.google.firebase.a;

import com.google.android.gms.common.internal.d;
import com.google.android.gms.measurement.internal.ca;

public final class a_2 {

    public final ca a;

    public a_2(ca instrumentationAnalytics) {
        // Rejects the argument before assignment, so field a is set only on success.
        d.a(instrumentationAnalytics);
        this.a = instrumentationAnalytics;
    }

}

/* Stand-in for the analytics SDK's measurement core (the SDK is not served here): one instance per process. */
package com.google.android.gms.measurement.internal;

import android.content.Context;

import com.google.android.gms.measurement.AppMeasurement;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class ca {
    private static ca instance;
    public final AppMeasurement f = new AppMeasurement(this);
    public final FirebaseAnalytics i;
    private final aj validator = new aj();
    private final e logger = new e();

    private ca() {
        i = new FirebaseAnalytics(this);
    }

    public static synchronized ca a(Context context) {
        if (instance == null) {
            instance = new ca();
        }
        return instance;
    }

    public final aj i() {
        return validator;
    }

    public final e h() {
        return logger;
    }
}

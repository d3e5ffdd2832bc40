/* Stand-in for the analytics SDK's event logger (the SDK is not served here): events go to the log. */
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import android.util.Log;

public final class e {
    /** The last event logged, null before the first. */
    public String a;

    /** Checks the logger is ready; nothing to set up in this stand-in. */
    public final void g() {
    }

    public final void a(String origin, String name, Bundle params, boolean fromApp, boolean deliver) {
        a = name;
        Log.i("Measurement", origin + " event " + name + " " + params + (fromApp ? " (app)" : ""));
    }
}

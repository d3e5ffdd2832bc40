/* Stand-in for the analytics SDK's argument check (the SDK is not served here). */
package com.google.android.gms.common.internal;

public final class d {
    /** Returns the reference, or throws when it is null. */
    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}

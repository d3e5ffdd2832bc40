/* Stand-in for the analytics SDK's argument check (the SDK is not served here). */
package com.google.android.gms.common.internal;

public final class Preconditions {
    /** Returns the reference, or throws when it is null. */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}

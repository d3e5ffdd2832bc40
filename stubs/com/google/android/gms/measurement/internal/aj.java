/* Stand-in for the analytics SDK's name checks (the SDK is not served here). */
package com.google.android.gms.measurement.internal;

import android.util.Log;

public final class aj {
    /** Non-empty, a letter first, then letters, digits or underscores. */
    public final boolean a(String type, String name) {
        if (name == null || name.isEmpty() || !Character.isLetter(name.charAt(0))) {
            Log.w("Measurement", type + " name must start with a letter: " + name);
            return false;
        }
        for (int k = 1; k < name.length(); k++) {
            char ch = name.charAt(k);
            if (ch != '_' && !Character.isLetterOrDigit(ch)) {
                Log.w("Measurement", type + " name has a character that is not allowed: " + name);
                return false;
            }
        }
        return true;
    }

    /** True when the name is not one of the reserved ones. */
    public final boolean a(String type, String[] reserved, String name) {
        for (String r : reserved) {
            if (r.equals(name)) {
                Log.w("Measurement", type + " name is reserved: " + name);
                return false;
            }
        }
        return true;
    }

    /** True when the name is no longer than maxLength. */
    public final boolean a(String type, int maxLength, String name) {
        if (name.length() > maxLength) {
            Log.w("Measurement", type + " name is too long: " + name);
            return false;
        }
        return true;
    }

    /** The name cut to maxLength, with "..." when it was cut and withEllipsis is set. */
    public static String a(String name, int maxLength, boolean withEllipsis) {
        if (name == null || name.length() <= maxLength) {
            return name;
        }
        return name.substring(0, maxLength) + (withEllipsis ? "..." : "");
    }

    /** Reports a rejected event. */
    public final void a(int errorCode, String param, String value) {
        Log.w("Measurement", "event rejected, error " + errorCode + ": " + param + "=" + value);
    }

    /** True for names the app may log itself, that is not starting with the SDK's "_". */
    public static boolean f(String name) {
        return !name.startsWith("_");
    }
}

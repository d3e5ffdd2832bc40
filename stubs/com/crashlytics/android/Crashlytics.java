/* Stand-in for the crash reporting SDK's kit (the SDK is not served here). */
package com.crashlytics.android;

public final class Crashlytics {
}

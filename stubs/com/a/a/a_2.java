/* Stand-in for the crash reporting SDK's kit (the SDK is not served here). */
package com.a.a;

public final class a_2 {
}

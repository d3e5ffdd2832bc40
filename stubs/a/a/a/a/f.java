/* Stand-in for the crash reporting SDK's start (the SDK is not served here): it records the kit and reports nothing. */
package a.a.a.a;

import android.content.Context;

public final class f {
    private static com.a.a.a_2 kit;

    public static void a(Context context, com.a.a.a_2 started) {
        kit = started;
    }
}

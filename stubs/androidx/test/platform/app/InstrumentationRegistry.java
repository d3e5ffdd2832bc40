/* Stand-in for the androidx.test monitor that Robolectric calls (no registry here serves it): only the members it uses. */
package androidx.test.platform.app;

import android.app.Instrumentation;
import android.os.Bundle;

public final class InstrumentationRegistry {
    /**
     * The androidx registry stores the instrumentation and arguments for later lookup; this stub
     * keeps neither.
     */
    public static void registerInstance(Instrumentation instr, Bundle args) {
    }
}

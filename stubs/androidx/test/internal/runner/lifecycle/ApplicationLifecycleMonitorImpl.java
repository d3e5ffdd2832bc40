/* Stand-in for the androidx.test monitor that Robolectric calls (no registry here serves it): only the members it uses. */
package androidx.test.internal.runner.lifecycle;

import android.app.Application;
import androidx.test.runner.lifecycle.ApplicationLifecycleMonitor;
import androidx.test.runner.lifecycle.ApplicationStage;

public final class ApplicationLifecycleMonitorImpl implements ApplicationLifecycleMonitor {
    /**
     * The androidx class notifies application lifecycle callbacks; this stub ignores both
     * arguments.
     */
    public void signalLifecycleChange(Application application, ApplicationStage stage) {
    }
}

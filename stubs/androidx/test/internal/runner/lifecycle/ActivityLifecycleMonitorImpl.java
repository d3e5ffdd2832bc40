/* Stand-in for the androidx.test monitor that Robolectric calls (no registry here serves it): only the members it uses. */
package androidx.test.internal.runner.lifecycle;

import android.app.Activity;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitor;
import androidx.test.runner.lifecycle.Stage;

public final class ActivityLifecycleMonitorImpl implements ActivityLifecycleMonitor {
    /**
     * The androidx class records each activity's stage and notifies callbacks; this stub records
     * nothing.
     */
    public void signalLifecycleChange(Stage stage, Activity activity) {
    }
}

/* Stand-in for the androidx.test monitor that Robolectric calls (no registry here serves it): only the members it uses. */
package androidx.test.internal.runner.intent;

import android.content.Intent;
import androidx.test.runner.intent.IntentMonitor;

public final class IntentMonitorImpl implements IntentMonitor {
    /**
     * The androidx class passes each intent to its registered callbacks; this stub drops it.
     */
    public void signalIntent(Intent intent) {
    }
}

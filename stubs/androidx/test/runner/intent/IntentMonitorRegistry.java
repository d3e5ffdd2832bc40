/* Stand-in for the androidx.test monitor that Robolectric calls (no registry here serves it): only the members it uses. */
package androidx.test.runner.intent;

public final class IntentMonitorRegistry {
    /**
     * Keeps nothing, unlike androidx.test, whose registry holds the instance for getInstance.
     */
    public static void registerInstance(IntentMonitor instance) {
    }
}

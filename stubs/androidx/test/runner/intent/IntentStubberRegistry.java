/* Stand-in for the androidx.test monitor that Robolectric calls (no registry here serves it): only the members it uses. */
package androidx.test.runner.intent;

/** No stubber is ever registered here. */
public final class IntentStubberRegistry {
    public static boolean isLoaded() {
        return false;
    }

    /**
     * Gives null, where androidx.test throws when no stubber is loaded.
     */
    public static IntentStubber getInstance() {
        return null;
    }
}

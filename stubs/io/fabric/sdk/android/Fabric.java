// Stand-in for the analytics service's SDK, which can't be had here: nothing in this app starts it.
package io.fabric.sdk.android;

public class Fabric {
    private static boolean initialized;

    /**
     * There is no with method here, so this is always false.
     */
    public static boolean isInitialized() {
        return initialized;
    }
}

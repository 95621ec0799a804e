// Stand-in for the analytics service's SDK, which can't be had here: a named event.
package com.crashlytics.android.answers;

public class CustomEvent {
    private final String name;

    /**
     * Name only; the real class also takes custom attributes.
     */
    public CustomEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

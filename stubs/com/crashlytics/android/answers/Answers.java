// Stand-in for the analytics service's SDK, which can't be had here: events go to the log.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final Answers instance = new Answers();

    public static Answers getInstance() {
        return instance;
    }

    public void logCustom(CustomEvent event) {
        // Only logs the name, unlike the real SDK, which sends events.
        Log.i("Answers", event.getName());
    }
}

// Stand-in for Firebase Analytics: events are recorded in memory and in the log, and sent nowhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private final List<String> names = Collections.synchronizedList(new ArrayList<>());
    private final List<Bundle> params = Collections.synchronizedList(new ArrayList<>());

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle parameters) {
        names.add(name);
        params.add(parameters == null ? new Bundle() : new Bundle(parameters));
        Log.i("FA", "Logging event: " + name + ", " + parameters);
    }

    /** The names of the events logged so far, in order. */
    public List<String> getLoggedEvents() {
        return new ArrayList<>(names);
    }

    /** The parameters of the events logged so far, in order. */
    public List<Bundle> getLoggedParameters() {
        return new ArrayList<>(params);
    }

    public static class Event {
        public static final String SCREEN_VIEW = "screen_view";
    }

    public static class Param {
        public static final String SCREEN_NAME = "screen_name";
    }
}

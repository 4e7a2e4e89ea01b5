// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics): keeps the logged
// events where a test can read them.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAnalytics {

    /**
     * Each logged event as its name followed by its params as key=value, keys sorted, e.g.
     * "Menu action=Click label=x".
     */
    public static final List<String> logged = new CopyOnWriteArrayList<>();

    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder event = new StringBuilder(name);
        // A null params throws here, while Firebase Analytics logs the event with no parameters.
        for (String key : new TreeSet<>(params.keySet())) {
            event.append(' ').append(key).append('=').append(params.get(key));
        }
        logged.add(event.toString());
    }
}

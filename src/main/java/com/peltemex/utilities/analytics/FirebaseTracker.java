/*
 * Turns tracking calls into Firebase Analytics events: each send builds a fresh Bundle of string
 * params and passes it to logEvent on the FirebaseAnalytics instance given at construction.
 */
package com.peltemex.utilities.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs events to Firebase Analytics: the category is the event name, action and label its params.
 */
public class FirebaseTracker {

    FirebaseAnalytics firebaseAnalytics;

    public FirebaseTracker(FirebaseAnalytics firebaseAnalytics) {
        this.firebaseAnalytics = firebaseAnalytics;
    }

    /**
     * "game over screen" becomes "GameOverScreen": words split on whitespace, each first letter
     * upper case, the rest kept. Null stays null.
     */
    public static String toNoSpaceCamelCase(String text) {
        if (text == null)
            return null;
        StringBuilder camel = new StringBuilder();
        // Trimming first keeps a leading space from producing an empty first word, and splitting
        // on runs of whitespace means "a  b" gives two words, not three.
        for (String word : text.trim().split("\\s+")) {
            // Skips the single empty token that split returns for an empty or all-whitespace
            // input, so charAt(0) is never called on it; "   " therefore gives "".
            if (!word.isEmpty())
                camel.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return camel.toString();
    }

    public void sendCustomEvent(String category, String action, String label) {
        Bundle params = new Bundle();
        params.putString("action", action);
        params.putString("label", label);
        firebaseAnalytics.logEvent(category, params);
    }

    public void sendCustomEvent(String category, String action) {
        Bundle params = new Bundle();
        params.putString("action", action);
        firebaseAnalytics.logEvent(category, params);
    }

    /**
     * Logged as event "screen_view" with param screen_name.
     */
    public void sendScreenView(String name) {
        Bundle params = new Bundle();
        params.putString("screen_name", name);
        firebaseAnalytics.logEvent("screen_view", params);
    }
}

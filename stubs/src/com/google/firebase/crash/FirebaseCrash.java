// Stand-in for Firebase Crash Reporting (com.google.firebase:firebase-crash): keeps the logged
// lines where a test can read them.
package com.google.firebase.crash;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseCrash {

    /** Every line passed to log, in order. */
    public static final List<String> logged = new CopyOnWriteArrayList<>();

    public static void log(String message) {
        logged.add(message);
    }
}

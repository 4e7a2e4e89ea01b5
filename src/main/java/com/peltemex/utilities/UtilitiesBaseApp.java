/*
 * Application subclass that publishes itself through a static getter once created, holds whatever
 * activity callers set, and lazily builds one Tracking for the whole process from itself and the
 * Firebase Analytics instance.
 */
package com.peltemex.utilities;

import android.app.Activity;
import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.peltemex.utilities.analytics.Tracking;

/**
 * Base Application: keeps the running instance, the activity last resumed and the one Tracking.
 */
public class UtilitiesBaseApp extends Application {

    private static UtilitiesBaseApp instance;

    private Activity currentActivity;
    private Tracking tracking;

    @Override
    public void onCreate() {
        super.onCreate();
        // Static code such as AnalyticsTracker reads this field and calls methods on it, so it
        // must be set before any of that code runs.
        instance = this;
    }

    /**
     * Null until the application is created.
     */
    public static UtilitiesBaseApp getInstance() {
        return instance;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    /**
     * Made on first use. The game calls this from its own thread as well as the UI thread.
     */
    public synchronized Tracking track() {
        if (tracking == null) {
            tracking = new Tracking(this, FirebaseAnalytics.getInstance(this));
        }
        return tracking;
    }
}

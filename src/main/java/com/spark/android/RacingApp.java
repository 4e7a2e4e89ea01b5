/*
 * Application class that sets up the Facebook SDK at startup and keeps a static reference so any
 * code can reach analytics.
 */
package com.spark.android;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.peltemex.utilities.UtilitiesBaseApp;
import com.peltemex.utilities.analytics.Tracking;

public class RacingApp extends UtilitiesBaseApp {

    public static RacingApp racingApp;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be assigned before analytics() is called, since analytics() reads this static
        // field.
        racingApp = this;
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

    }

    public static Tracking analytics() {
        return racingApp.track();
    }
}

/*
 * Forwards analytics calls to two sinks. Each event or screen name is first converted by
 * FirebaseTracker.toNoSpaceCamelCase, then sent both to a FirebaseTracker built around the given
 * FirebaseAnalytics and to the static AnalyticsTracker. Exception text goes only to
 * FirebaseCrash's log.
 */
package com.peltemex.utilities.analytics;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;
import com.peltemex.utilities.R;


public class Tracking {


    Resources resources;


    FirebaseTracker firebaseTracker;

    public Tracking(Context ctx, FirebaseAnalytics firebaseAnalytics) {
        resources = ctx.getResources();

        firebaseTracker = new FirebaseTracker(firebaseAnalytics);
    }


    /**
     * Only category and action are normalised; the label reaches both trackers unchanged, and
     * empty input is not filtered here.
     */
    public void logEvent(String g_category, String g_action, String g_label) {

        g_category = FirebaseTracker.toNoSpaceCamelCase(g_category);
        g_action = FirebaseTracker.toNoSpaceCamelCase(g_action);

        firebaseTracker.sendCustomEvent(g_category, g_action, g_label);
        AnalyticsTracker.sendEvent( g_category,g_action, g_label);
    }


    public void LogEventScreen(String eScreenName) {
        if (!TextUtils.isEmpty(eScreenName)) {
            String eName = FirebaseTracker.toNoSpaceCamelCase(eScreenName);

            firebaseTracker.sendScreenView(eName);
            AnalyticsTracker.sendScreenView( eName);
        }
    }

    /**
     * Sends the normalised name with the localized event_click string as the action, so every
     * click shares one action value.
     */
    public void LogEventClick(String eEventName) {
        if (!TextUtils.isEmpty(eEventName)) {
            String eName = FirebaseTracker.toNoSpaceCamelCase(eEventName);
            firebaseTracker.sendCustomEvent(eName,resources.getString(R.string.event_click));
            AnalyticsTracker.sendEvent( eName,resources.getString(R.string.event_click));
        }
    }

    /**
     * Null or empty text is dropped silently.
     */
    public void LogException(String exception) {
        if (!TextUtils.isEmpty(exception))
            FirebaseCrash.log(exception);
    }


}

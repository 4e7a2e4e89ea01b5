/*
 * Static wrapper over one shared Google Analytics Tracker. Every send first goes through
 * tracker(), which builds the Tracker on the first call from the application instance and the
 * ga_trackingId string, and then reuses it for all event and screen-view hits.
 */
package com.peltemex.utilities.analytics;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.peltemex.utilities.R;
import com.peltemex.utilities.UtilitiesBaseApp;

/**
 * The second tracker: sends event hits and screen views to Google Analytics.
 */
public class AnalyticsTracker {

    /**
     * Shared by every caller and guarded by the synchronized tracker(); read it only through that
     * method.
     */
    private static Tracker tracker;

    /**
     * Made on first use with the ga_trackingId resource. The application must be created by then.
     */
    private static synchronized Tracker tracker() {
        if (tracker == null) {
            Context context = UtilitiesBaseApp.getInstance();
            tracker = GoogleAnalytics.getInstance(context).newTracker(context.getString(R.string.ga_trackingId));
        }
        return tracker;
    }

    public static void sendEvent(String category, String action, String label) {
        tracker().send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
    }

    public static void sendEvent(String category, String action) {
        // The same hit without a label: setLabel is never called, so the label field stays unset
        // rather than being sent empty.
        tracker().send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).build());
    }

    /**
     * The tracker keeps the screen name for later hits too.
     */
    public static void sendScreenView(String name) {
        Tracker t = tracker();
        t.setScreenName(name);
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }
}

// Stand-in for Google Analytics (com.google.android.gms:play-services-analytics): hands out
// trackers that keep their hits (see Tracker).
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static final GoogleAnalytics instance = new GoogleAnalytics();

    public static GoogleAnalytics getInstance(Context context) {
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        // Each call gives a new tracker; none is kept per tracking id.
        return new Tracker(trackingId);
    }
}

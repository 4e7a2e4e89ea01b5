// Stand-in for Google Analytics' Tracker (com.google.android.gms:play-services-analytics): keeps
// each hit where a test can read it.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Tracker {

    /**
     * Every hit sent by any tracker: the built params ("type", and for events "category",
     * "action", "label"), plus "trackingId" and, once set, "screen".
     */
    public static final List<Map<String, String>> hits = new CopyOnWriteArrayList<>();

    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /**
     * Sent with every later hit.
     */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        // Copied, so later changes to the built map or reuse of an EventBuilder leave stored hits
        // unchanged.
        Map<String, String> hit = new HashMap<>(params);
        hit.put("trackingId", trackingId);
        if (screenName != null) {
            hit.put("screen", screenName);
        }
        hits.add(hit);
    }
}

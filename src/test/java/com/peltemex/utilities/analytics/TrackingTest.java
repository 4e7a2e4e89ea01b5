/*
 * Robolectric tests of the tracking path. The first runs the game until the menu shows, then
 * checks that a screen view and a button click reach both the FirebaseAnalytics log and the
 * Tracker hit list. It also checks that a crash reaches the crash log and is handed on. The second
 * test checks camel-casing and how Tracking names, keeps or drops reports.
 */
package com.peltemex.utilities.analytics;

import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;
import com.peltemex.utilities.UtilitiesBaseApp;
import com.spark.racing.screens.MenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Clicks, screens and crashes of the running game reach both trackers and the crash log;
 * then Tracking's name rules.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    private static Map<String, String> lastHit() {
        // Returns the most recent Google Analytics hit and throws if none has been recorded.
        return Tracker.hits.get(Tracker.hits.size() - 1);
    }

    @Test
    public void gameReportsReachBothTrackersAndCrashesTheCrashLog() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>();
        // Installed before the game starts, so the ExceptionHandler the game builds captures this
        // collector as its previous handler.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        try {
            Device device = new Device(System.out);
            assertTrue(device.waitFor(MenuScreen.class, 10));
            assertTrue(FirebaseAnalytics.logged.contains("screen_view screen_name=MenuScreen"));
            assertEquals("MenuScreen", lastHit().get("screen"));

            device.tap(439, 603);
            assertEquals("SoundButton action=Click", FirebaseAnalytics.logged.get(FirebaseAnalytics.logged.size() - 1));
            assertEquals("SoundButton", lastHit().get("category"));
            assertEquals("Click", lastHit().get("action"));

            RuntimeException crash = new IllegalStateException("engine stalled");
            // Called directly rather than thrown, so the test keeps running and the hand-off lands
            // in handedOn.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            String trace = FirebaseCrash.logged.get(FirebaseCrash.logged.size() - 1);
            assertTrue(trace.startsWith("java.lang.IllegalStateException: engine stalled"));
            // The exception was created in this test method, so its trace names this class.
            assertTrue(trace.contains("at " + getClass().getName()));
            assertEquals(1, handedOn.size());
            assertSame(crash, handedOn.get(0));
        } finally {
            // Restores the handler so later tests run without the collector or the game's handler.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void namesAreCamelCasedLabelsKeptAndEmptyScreensIgnored() {
        // Trimming gives "game  overScreen x", splitting gives game, overScreen and x, and
        // capitalising each first letter yields GameOverScreenX; the inner S keeps its case.
        assertEquals("GameOverScreenX", FirebaseTracker.toNoSpaceCamelCase("  game  overScreen x "));
        assertNull(FirebaseTracker.toNoSpaceCamelCase(null));

        // Cleared so the emptiness checks below see only what this test sends.
        FirebaseAnalytics.logged.clear();
        Tracker.hits.clear();
        Tracking tracking = ((UtilitiesBaseApp) RuntimeEnvironment.getApplication()).track();
        tracking.LogEventScreen("");
        tracking.LogEventScreen(null);
        assertTrue(FirebaseAnalytics.logged.isEmpty());
        assertTrue(Tracker.hits.isEmpty());

        // Category and action are camel-cased, while the label is passed on as is, double space
        // included.
        tracking.logEvent("game over", "share score", "my Label  2");
        assertEquals("GameOver action=ShareScore label=my Label  2", FirebaseAnalytics.logged.get(0));
        assertEquals("GameOver", lastHit().get("category"));
        assertEquals("ShareScore", lastHit().get("action"));
        assertEquals("my Label  2", lastHit().get("label"));
    }
}

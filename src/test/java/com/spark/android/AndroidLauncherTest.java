/*
 * Exercises the menu's row of buttons on a simulated device, each test starting from the menu with
 * a chosen high score saved. Taps land on fixed screen points. Outcomes are read from the device's
 * state lines and log, started intents, static state such as GoogleApiClient.signedInAccount,
 * Games.Leaderboards.scores and FirebaseAnalytics.logged, and the stored preferences. The Facebook
 * and scores buttons need device.result to answer the login or sign-in screen before their
 * follow-up action runs.
 */
package com.spark.android;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.spark.android.iaputil.IabHelper;
import com.spark.racing.screens.MenuScreen;
import com.spark.racing.utils.GamePref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import device.Device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The menu's Facebook, share, rate, scores and remove-ads buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    /**
     * Store details path shared by the market and web store addresses that the share and rate
     * buttons use.
     */
    private static final String STORE = "details?id=com.peltemex.trafficracing";

    private Device device;

    /**
     * Adds one point per loop to the running score and then saves it, so a score of 7 leaves a
     * high score of 7 for the buttons to report.
     */
    private void menuWithHighScore(int score) {
        device = new Device(System.out);
        assertTrue(device.waitFor(MenuScreen.class, 10));
        for (int i = 0; i < score; i++) GamePref.get().add();
        GamePref.get().saveHighScore();
    }

    /**
     * Started activities appear in the device state as "started: " followed by the intent's action
     * and data.
     */
    private boolean started(String intent) {
        return device.state().contains("started: " + intent);
    }

    @Test
    public void facebookShareLogsInThenSharesTheScoreImage() throws Exception {
        menuWithHighScore(7);
        // The first tap only shows a wait dialog and launches the Facebook login activity; nothing
        // is shared until the login answers.
        device.tap(439, 455);
        assertTrue(device.state().contains("dialog:  | Please wait.."));
        assertTrue(device.log.get(0).startsWith("started: NATIVE_WITH_FALLBACK com.facebook.FacebookActivity"));
        device.result(true);
        assertTrue(device.state().contains("facebook: player"));
        // One frame lets the score image be rendered and written to the upload folder under the
        // app's files directory.
        device.frame();
        File[] uploads = new File(RuntimeEnvironment.getApplication().getFilesDir(), "YOUR_PROJECT_ID.appspot.com/ScoreImages").listFiles();
        assertEquals(1, uploads.length);
        Bitmap image = BitmapFactory.decodeFile(uploads[0].getPath());
        assertEquals(940, image.getWidth());
        String share = device.state().stream().filter(line -> line.contains("action=feed")).findFirst().get();
        // The picture parameter is cut out of the feed share line up to the comma that ends it,
        // and the bytes served at that address must equal the uploaded file.
        String picture = share.replaceAll(".*picture=(\\S+?),.*", "$1");
        try (InputStream served = new URL(picture).openStream()) {
            assertArrayEquals(Files.readAllBytes(uploads[0].toPath()), served.readAllBytes());
        }
        // The second answer completes the share, which logs the analytics event and closes the
        // wait dialog.
        device.result(true);
        assertTrue(FirebaseAnalytics.logged.contains("FacebookShare action=Share label=ScoreShared"));
        assertFalse(device.state().toString().contains("dialog:"));
    }

    @Test
    public void shareOffersTheHighScoreMessage() {
        menuWithHighScore(7);
        device.tap(92, 114);
        Intent chooser = shadowOf(device.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("I scored 7 in Traffic Racing! Can you beat me? http://play.google.com/store/apps/" + STORE,
                send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("text/plain", send.getType());
    }

    @Test
    public void rateOpensTheStorePageElseTheWebPage() {
        menuWithHighScore(0);
        device.tap(314, 114);
        assertTrue(started("android.intent.action.VIEW market://" + STORE));

        // With activity checking on, starting an intent that no activity resolves fails. Only the
        // web store address gets a resolver, so the second tap must fall back from the market
        // address to the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Browser";
        shadowOf(device.activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + STORE)), browser);
        device.tap(314, 114);
        assertTrue(started("android.intent.action.VIEW http://play.google.com/store/apps/" + STORE));
    }

    @Test
    public void scoresSignInThenShowTheLeaderboard() throws Exception {
        menuWithHighScore(5);
        // The player is not yet signed in, so the tap first starts sign-in. After its answer the
        // leaderboard opens, and a second tap submits the high score of 5.
        device.tap(240, 114);
        assertTrue(started("com.google.android.gms.SIGN_IN"));
        device.result(true);
        assertEquals("player", GoogleApiClient.signedInAccount);
        assertTrue(started("com.google.android.gms.games.VIEW_LEADERBOARD leaderboardId=CgkI0000000000EAIQAQ"));
        assertTrue(FirebaseAnalytics.logged.contains("Event action=LeaderBoard label=Show LeaderBoard"));
        device.tap(240, 114);
        assertEquals(Long.valueOf(5), Games.Leaderboards.scores.get("CgkI0000000000EAIQAQ"));
    }

    @Test
    public void removeAdsStoresProOnlyWhenOwned() throws Exception {
        menuWithHighScore(0);
        // With nothing owned, the purchase leaves the pro flag off, the banner shown and the
        // remove-ads button in the row.
        device.tap(388, 114);
        device.frame();
        List<String> unpaid = device.state();
        assertFalse(GamePref.get().isUpgradedToPro());
        assertTrue(unpaid.contains("banner: shown"));
        assertTrue(unpaid.contains("  ImageActor gfx/buttons/btn_remove_ads.png at 359,85"));

        // Once the premium item is in IabHelper.ownedSkus, the same tap stores pro, hides the
        // banner, drops the button and shifts the share button to 88,85.
        IabHelper.ownedSkus.add("trafficracingpro");
        device.tap(388, 114);
        device.frame();
        List<String> pro = device.state();
        assertTrue(GamePref.get().isUpgradedToPro());
        assertTrue(pro.contains("banner: hidden"));
        assertFalse(pro.toString().contains("btn_remove_ads"));
        assertTrue(pro.contains("  ImageActor gfx/buttons/btn_share.png at 88,85"));

        // Clearing the flag and restarting proves pro is restored from the owned items at startup,
        // not only kept in preferences.
        GamePref.get().setUpgradedToPro(false);
        device.step("restart");
        device.waitFor(MenuScreen.class, 10);
        assertTrue(GamePref.get().isUpgradedToPro());
        assertTrue(device.state().contains("banner: hidden"));
    }
}

package device;


import com.facebook.AccessToken;
import com.github.javiersantos.appupdater.AppUpdater;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;
import com.spark.android.iaputil.IabHelper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

/**
 * Device stand-in's view of the servers behind the stand-ins in stubs/src: what they received
 * (analytics, crash log, leaderboard, uploads, purchases) and who is signed in.
 */
public class StandIns {

    /**
     * A new phone: no accounts, nothing received, nothing owned, no newer version in the store.
     */
    public static void reset() {
        FirebaseAnalytics.logged.clear();
        Tracker.hits.clear();
        FirebaseCrash.logged.clear();
        Games.Leaderboards.scores.clear();
        GoogleApiClient.signedInAccount = null;
        IabHelper.ownedSkus.clear();
        AccessToken.setCurrentAccessToken(null);
        AppUpdater.storeVersion = null;
    }

    /**
     * Appends in a fixed order: Firebase events, tracker hits with keys sorted by TreeMap, the
     * first line of each crash entry, scores, accounts, owned SKUs, then uploads.
     */
    static void report(java.util.List<String> state) {
        for (String event : FirebaseAnalytics.logged) state.add("firebase analytics: " + event);
        for (Map<String, String> hit : Tracker.hits) state.add("google analytics: " + new TreeMap<>(hit));
        for (String line : FirebaseCrash.logged) state.add("crash log: " + line.split("\n")[0]);
        for (Map.Entry<String, Long> score : Games.Leaderboards.scores.entrySet()) {
            state.add("leaderboard " + score.getKey() + ": " + score.getValue());
        }
        if (GoogleApiClient.signedInAccount != null) state.add("play games: " + GoogleApiClient.signedInAccount);
        if (AccessToken.getCurrentAccessToken() != null) state.add("facebook: " + AccessToken.getCurrentAccessToken().getUserId());
        for (String sku : IabHelper.ownedSkus) state.add("billing owns: " + sku);
        // Storage keeps its buckets as folders; the app's own files sit beside them.
        uploads(RuntimeEnvironment.getApplication().getFilesDir(), "", state);
    }

    private static void uploads(File folder, String path, java.util.List<String> state) {
        File[] files = folder.listFiles();
        // listFiles gives null for a missing or unreadable folder, which then adds nothing.
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) uploads(file, path + file.getName() + "/", state);
            else if (!path.isEmpty()) state.add("uploaded: " + path + file.getName() + " (" + file.length() + " bytes)");
        }
    }
}

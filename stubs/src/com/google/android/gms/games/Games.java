// Stand-in for Google Play Games services' Games (com.google.android.gms:play-services-games):
// leaderboards keep the best score per id on the device.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Games {

    public static final Api API = new Api();
    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");

    public static final class Leaderboards {

        /** Extra of the leaderboard intent naming the leaderboard id. */
        public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";

        /** Best score per leaderboard id. */
        public static final Map<String, Long> scores = new ConcurrentHashMap<>();

        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            // Keeps the highest even where lower scores rank first, and ignores client; Play Games
            // sends scores to its servers.
            scores.merge(leaderboardId, score, Math::max);
        }

        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD")
                    .putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        }
    }
}

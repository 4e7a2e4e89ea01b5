/*
 * Checks GamePref in one launched app: the sound and music flags, which cars are unlocked, the
 * selected car and its fallback, the high-score flag, and the separate bests for score and level.
 */
package com.spark.racing.utils;

import com.spark.racing.entities.CarData.Model;
import com.spark.racing.screens.MenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Stored settings, unlocks, the selected car and the best results.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePrefTest {

    /**
     * Plays a finished race: it clears the current run, sets the static score, and calls levelUp
     * level-1 times, so a run at level 1 calls it not at all.
     */
    private static void run(GamePref pref, int score, int level) {
        pref.resetCurrentScore();
        GamePref.score = score;
        for (int i = 1; i < level; i++) pref.levelUp();
    }

    @Test
    public void keepsSettingsUnlocksCarAndBestResults() {
        Device device = new Device(System.out);
        assertTrue(device.waitFor(MenuScreen.class, 10));
        GamePref pref = GamePref.get();
        assertTrue(pref.isMusicOn());
        assertTrue(pref.isSoundOn());
        pref.setMusic(false, true);
        assertFalse(pref.isMusicOn());
        assertTrue(pref.isSoundOn());
        pref.setSound(false, true);
        assertFalse(pref.isSoundOn());

        // Pro unlocks RALLY_MONSTER but not PHOENIX_RACER.
        assertFalse(pref.isCarUnlocked(Model.RALLY_MONSTER));
        pref.setUpgradedToPro(true);
        assertTrue(pref.isCarUnlocked(Model.RALLY_MONSTER));
        assertFalse(pref.isCarUnlocked(Model.PHOENIX_RACER));

        pref.setSelectedCar(Model.PHOENIX_RACER);
        assertEquals(Model.PHOENIX_RACER, pref.getSelectedCar());
        // A stored car that matches no model reads back as YELLOW_FIGHTER.
        device.activity.getPreferences().edit().putString("selected_car", "gfx/heros/hero_gone.png");
        assertEquals(Model.YELLOW_FIGHTER, pref.getSelectedCar());

        run(pref, 5, 1);
        assertFalse(pref.isHighScoreReached());
        // With 5 saved, another 5 is not a new high score but 6 is; once the animation is marked
        // shown, the flag stays false.
        pref.saveHighScore();
        run(pref, 5, 1);
        assertFalse(pref.isHighScoreReached());
        run(pref, 6, 1);
        assertTrue(pref.isHighScoreReached());
        pref.setHighScoreAnimationShown(true);
        assertFalse(pref.isHighScoreReached());

        // Bests are kept apart: 30 at level 5 then 40 at level 2 gives 40 and 5, and 10 at level 6
        // then gives 40 and 6.
        run(pref, 30, 5);
        pref.saveHighScore();
        run(pref, 40, 2);
        pref.saveHighScore();
        assertEquals(40, pref.getHighScore());
        assertEquals(5, pref.getHighLevel());
        run(pref, 10, 6);
        pref.saveHighScore();
        assertEquals(40, pref.getHighScore());
        assertEquals(6, pref.getHighLevel());
    }
}

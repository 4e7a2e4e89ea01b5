/*
 * Walks the game-over screen. A race is started from the menu and ended by adding score and
 * switching screens directly. The test checks the current and best score labels, and that an
 * interstitial appears after about a second and back closes it. It also checks that retry starts a
 * race, back leads to the menu, and a pro player gets no interstitial.
 */
package com.spark.racing.screens;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.spark.racing.enums.Screen;
import com.spark.racing.utils.GamePref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import device.Device;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The game-over screen, its buttons and its interstitial.
 */
@RunWith(RobolectricTestRunner.class)
public class GameOverScreenTest {

    private Device device;

    /**
     * The race on screen ends with this score, as GameRenderer ends it.
     */
    private void gameOver(int score) {
        for (int i = 0; i < score; i++) GamePref.get().add();
        GamePref.get().saveHighScore();
        ScreensManager.get().setScreen(Screen.GAMEOVER);
        device.frame();
    }

    @Test
    public void showsTheRunOffersAnAdAndLeadsBackOrToARace() throws Exception {
        device = new Device(System.out);
        assertTrue(device.waitFor(MenuScreen.class, 10));
        device.tap(240, 220);
        gameOver(9);
        // The retry button starts a new race, so the second game over shows 4 as the run beside
        // the best of 9.
        device.tap(240, 384);
        gameOver(4);
        List<String> state = device.state();
        assertTrue(state.contains("  Label \"9\" at 280,550"));
        assertTrue(state.contains("  Label \"4\" at 40,550"));
        assertTrue(state.contains("  Label \"1\" at 280,480"));
        assertTrue(state.contains("  ImageActor gfx/logos/logo_gameover.png at 90,660"));
        assertFalse(state.toString().contains("dialog:"));
        // No ad dialog shows at once; it appears after 1.1 seconds and logs its analytics event.
        device.waitSeconds(1.1);
        assertTrue(device.state().contains("dialog:  | Ad"));
        assertTrue(FirebaseAnalytics.logged.contains("Ads action=Interstitial label=Show"));
        device.back();
        assertTrue(device.activity.wasInterClosed());
        assertTrue(device.screen() instanceof GameOverScreen);

        device.tap(240, 384);
        assertTrue(device.screen() instanceof GameScreen);
        device.back();
        assertTrue(device.screen() instanceof MenuScreen);
        // With pro on, the game-over screen never shows the ad, even after the same wait.
        GamePref.get().setUpgradedToPro(true);
        device.tap(240, 220);
        gameOver(1);
        device.back();
        assertTrue(device.screen() instanceof MenuScreen);
        device.tap(240, 220);
        gameOver(1);
        device.waitSeconds(1.1);
        assertFalse(device.state().toString().contains("dialog:"));
        // This tap on the game-over screen returns to the menu.
        device.tap(240, 123);
        assertTrue(device.screen() instanceof MenuScreen);
    }
}

/*
 * Starts the app on a simulated device and follows it from the loading screen to the menu. It
 * checks that the white splash pixmap is drawn early and that the asset manager finishes with
 * every asset loaded. It also checks that font getters hand out the managed instances, and that a
 * restart carrying a push message in its launch extras shows the message in a dialog.
 */
package com.spark.android;

import android.app.AlertDialog;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.spark.racing.handlers.GameAssets;
import com.spark.racing.logos.PixmapWhite;
import com.spark.racing.logos.SparkLogo;
import com.spark.racing.screens.LoadingScreen;
import com.spark.racing.screens.MenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app starts, loads every asset behind the loading screen and opens the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void loadsEveryAssetThenOpensTheMenu() throws Exception {
        Device device = new Device(System.out);
        assertTrue(device.screen() instanceof LoadingScreen);
        device.waitSeconds(0.5);
        assertTrue(device.state().contains("  PixmapWhite at 0,0"));
        assertTrue(device.waitFor(MenuScreen.class, 10));
        assertEquals(1f, GameAssets.manager.getProgress(), 0f);
        assertTrue(GameAssets.manager.isLoaded("fonts/BebasNeue20.otf"));
        assertTrue(GameAssets.manager.isLoaded("gfx/particle/firework.p"));
        // The glow font getter returns the very object held by the asset manager, not a separate
        // load.
        assertSame(GameAssets.manager.get(GameAssets.FONTS.WHITE_GLOW_FONT, BitmapFont.class), GameAssets.whiteGlowFont());
        // The smaller numbered score font has the smaller line height: 8 sits below 14.
        assertTrue(GameAssets.getScoreFont8().getLineHeight() < GameAssets.getScoreFont14().getLineHeight());
        assertTrue(device.state().contains("banner: shown"));

        device.step("restart firebasemessage=Try_the_new_cars title=News");
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Try_the_new_cars", shadowOf(shown).getMessage().toString());
    }
}

/*
 * Switches screens through ScreensManager.get() and draws one frame after each switch. The newest
 * analytics event must name the new screen, and Device and the manager must hold the same screen
 * object. Returning to MENU must show a MenuScreen other than the one the app started with, so
 * each switch builds a new screen.
 */
package com.spark.racing.screens;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.spark.racing.enums.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Each switch reports the screen by name and shows a newly built screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensManagerTest {

    @Test
    public void eachSwitchReportsAndShowsANewScreen() {
        Device device = new Device(System.out);
        assertTrue(device.waitFor(MenuScreen.class, 10));
        Object menu = device.screen();
        ScreensManager manager = ScreensManager.get();

        manager.setScreen(Screen.MORECARS);
        device.frame();
        assertEquals("screen_view screen_name=MoreCarsScreen", FirebaseAnalytics.logged.get(FirebaseAnalytics.logged.size() - 1));
        assertTrue(device.screen() instanceof MoreCarsScreen);
        assertSame(device.screen(), manager.getCurrentScreen());

        manager.setScreen(Screen.MENU);
        device.frame();
        assertTrue(device.screen() instanceof MenuScreen);
        assertNotSame(menu, device.screen());
        assertSame(device.screen(), manager.getCurrentScreen());
    }
}

/*
 * Builds the second purchase helper on the running game's activity, then lets the main looper run
 * so billing setup and the inventory query finish. Owning the test item turns pro on. A new helper
 * built with nothing owned turns it back off, and a remove-ads purchase that is not granted leaves
 * it off.
 */
package com.spark.android.purchase;

import android.os.Looper;

import com.spark.android.iaputil.IabHelper;
import com.spark.racing.screens.MenuScreen;
import com.spark.racing.utils.GamePref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import device.Device;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The second purchase helper sets billing up, restores premium from the inventory and
 * buys remove-ads.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppTest {

    /**
     * One second of main looper time lets the queued billing calls complete.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void restoresPremiumFromTheInventoryAndStaysUnpaidWhenBuyingFails() {
        Device device = new Device(System.out);
        assertTrue(device.waitFor(MenuScreen.class, 10));
        IabHelper.ownedSkus.add("android.test.purchased");
        new InApp(device.activity);
        idle();
        assertTrue(GamePref.get().isUpgradedToPro());

        IabHelper.ownedSkus.clear();
        InApp inApp = new InApp(device.activity);
        idle();
        assertFalse(GamePref.get().isUpgradedToPro());
        inApp.buyRemoveAds();
        idle();
        assertFalse(GamePref.get().isUpgradedToPro());
    }
}

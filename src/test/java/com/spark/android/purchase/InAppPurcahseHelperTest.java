/*
 * Checks the billing helper against IabHelper.ownedSkus, the set of owned items the helper sees.
 * Setup completes only when the main looper runs, so a purchase made at once gets a retry toast
 * and no callback. After setup, the already owned premium item is reported as purchased. Later
 * purchases report already owned while the item is held, and failure once the set is cleared.
 */
package com.spark.android.purchase;

import android.app.Activity;
import android.os.Looper;

import com.spark.android.iaputil.IabHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The billing helper's answers: owned at setup, already owned, unpaid, and not set up yet.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppPurcahseHelperTest {

    @Test
    public void reportsOwnedAlreadyOwnedUnpaidAndNotReady() {
        List<String> answers = new ArrayList<>();
        // The item is owned before the helper exists, so setup finds it in the inventory.
        IabHelper.ownedSkus.add(InAppPurcahseHelper.SKU_PREMIUM);
        InAppPurcahseHelper helper = new InAppPurcahseHelper(Robolectric.buildActivity(Activity.class).setup().get());
        helper.setCallBack(new InAppPurcahseHelper.CallBack() {
            public void onPurchased(String sku) {
                answers.add("purchased " + sku);
            }

            public void onAlreadyPurchased(String sku) {
                answers.add("already " + sku);
            }

            public void onFailiure() {
                answers.add("failure");
            }
        });
        helper.purchase(InAppPurcahseHelper.SKU_PREMIUM);
        assertEquals("Please retry in a few minutes.", ShadowToast.getTextOfLatestToast());
        assertTrue(answers.isEmpty());

        // Running the looper for a second lets setup finish. The first "purchased" answer comes
        // from setup, since the earlier purchase gave none.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        helper.purchase(InAppPurcahseHelper.SKU_PREMIUM);
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing the owned set makes the next purchase fail instead of reporting ownership.
        IabHelper.ownedSkus.clear();
        helper.purchase(InAppPurcahseHelper.SKU_PREMIUM);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("purchased trafficracingpro", "already trafficracingpro", "failure"), answers);
    }
}

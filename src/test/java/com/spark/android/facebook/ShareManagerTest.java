/*
 * Reads the launcher's private share manager by reflection and replaces its callback with one that
 * records each finished answer as "STATUS TYPE". Facebook answers are fed through device.result,
 * with a frame between a share request and its answer. The recorded list shows how login and share
 * outcomes map to statuses.
 */
package com.spark.android.facebook;

import com.spark.android.AndroidLauncher;
import com.spark.racing.screens.MenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Facebook's login and share answers reach the share callback as statuses.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {

    @Test
    public void loginAndShareAnswersBecomeStatuses() throws Exception {
        Device device = new Device(System.out);
        assertTrue(device.waitFor(MenuScreen.class, 10));
        // Reflection is needed because the activity keeps the manager in a private field.
        Field field = AndroidLauncher.class.getDeclaredField("shareManager");
        field.setAccessible(true);
        ShareManager manager = (ShareManager) field.get(device.activity);
        List<String> finished = new ArrayList<>();
        manager.setShareCallback(new ShareManager.ShareCallback() {
            public void onFinished(ShareManager.Status status, ShareManager.Type type) {
                finished.add(status + " " + type);
            }

            public void onImageUploaded() {
            }

            public void onLoading(ShareManager.Type type) {
            }
        });

        manager.shareLink("https://images.example/banner.jpg");
        // Without a prior login, one negative answer reports both CANCELLED and FAILED for the
        // link share.
        device.result(false);
        assertEquals(Arrays.asList("CANCELLED SHARE_LINK", "FAILED SHARE_LINK"), finished);

        finished.clear();
        device.facebookLogin();
        // After the login, a positive answer maps to SUCCESS and a negative one to CANCELLED only.
        manager.shareLink("https://images.example/banner.jpg");
        device.frame();
        device.result(true);
        manager.shareLink("https://images.example/banner.jpg");
        device.frame();
        device.result(false);
        // A failure code passed straight to onShareResult is reported as FAILED, the third status
        // after SUCCESS and CANCELLED.
        manager.onShareResult(manager.shareFacebook, ShareFacebook.SHARE_FAILED, "");
        assertEquals(Arrays.asList("SUCCESS SHARE_LINK", "CANCELLED SHARE_LINK", "FAILED SHARE_LINK"), finished);
    }
}

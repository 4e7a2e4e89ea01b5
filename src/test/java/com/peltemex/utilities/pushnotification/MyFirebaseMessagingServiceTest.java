/*
 * Drives the push-message service through the simulated device in two phases. While the menu is
 * open, a pushed message appears as an in-game alert dialog with its title and text. Once the
 * activity is closed, the same service posts system notifications instead. The shadow notification
 * manager then shows that messages missing a type, title or text post nothing, while a store
 * message and a news message post one each.
 */
package com.peltemex.utilities.pushnotification;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.peltemex.utilities.UtilitiesBaseApp;
import com.spark.racing.screens.MenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A push message shows in the running game, or, with the app closed, as a notification
 * by its type; incomplete messages post nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void messagesShowInTheGameOrAsNotificationsByType() throws Exception {
        Device device = new Device(System.out);
        assertTrue(device.waitFor(MenuScreen.class, 10));
        device.push("type=news title=News firebasemessage=New_cars_are_in");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("News", shadowOf(dialog).getTitle().toString());
        assertEquals("New_cars_are_in", shadowOf(dialog).getMessage().toString());

        // Two backs, the first through the device and the second as a scripted step, finish the
        // activity so the app reports no current activity and later pushes take the notification
        // path.
        device.back();
        device.step("back");
        UtilitiesBaseApp app = (UtilitiesBaseApp) RuntimeEnvironment.getApplication();
        assertNull(app.getCurrentActivity());
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Each of these lacks one required part: no type, an empty title, an empty message, and
        // last a message built directly whose data has no title and whose notification payload has
        // a null title.
        device.push("title=Hi firebasemessage=No_type");
        device.push("type=googleplay title= firebasemessage=No_title packageName=com.other.game");
        device.push("type=news title=Hi firebasemessage=");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("device")
                .addData("type", "news").addData("firebasemessage", "No_title").setNotification(null, "Body").build());
        // The manager was fetched before these pushes, so a size of zero proves none of the four
        // incomplete messages posted anything.
        assertEquals(0, notifications.size());

        device.push("type=googleplay title=Play firebasemessage=Try_it packageName=com.other.game");
        device.push("type=news title=News firebasemessage=Long_news");
        List<Notification> posted = notifications.getAllNotifications();
        assertEquals(2, posted.size());
        // Posting order is not relied on, so the store notification is picked by its title and the
        // news one is the other.
        Notification store = posted.get(0).extras.getString(Notification.EXTRA_TITLE).equals("Play") ? posted.get(0) : posted.get(1);
        Notification news = store == posted.get(0) ? posted.get(1) : posted.get(0);
        assertEquals("Try_it", store.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The store notification's content intent must open the store details page for the package
        // named in the message, not for this app.
        Intent opens = shadowOf(store.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, opens.getAction());
        assertEquals("market://details?id=com.other.game", opens.getDataString());
        assertEquals("News", news.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Long news text is checked in the big-text extra, the field used by the expanded style.
        assertEquals("Long_news", news.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
    }
}

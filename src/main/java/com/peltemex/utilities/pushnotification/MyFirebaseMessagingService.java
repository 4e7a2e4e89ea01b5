/*
 * Turns Firebase Cloud Messaging messages that carry a "firebasemessage" data entry into
 * notifications. onMessageReceived filters the messages and notifyMessage routes them. When the
 * app object reports a current activity, NotifUtil.sendNotification handles the message with that
 * activity; otherwise sendNotification builds the notification in this service. There, each text
 * comes from the data map, falls back to the notification block, and the "type" entry chooses a
 * Play Store style notification or a plain one. Neither builder builds anything unless both title
 * and message are non-empty.
 */
package com.peltemex.utilities.pushnotification;

import android.app.Activity;
import android.app.Notification;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.peltemex.utilities.R;
import com.peltemex.utilities.UtilitiesBaseApp;
import com.peltemex.utilities.notification.NotifUtil;
import com.peltemex.utilities.notification.notification.Load;
import com.peltemex.utilities.notification.notification.NotifCreator;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";


    /**
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only data payloads carrying a "firebasemessage" entry are shown.
        if (remoteMessage.getData().size() > 0 && remoteMessage.getData().containsKey("firebasemessage")) {
            notifyMessage(remoteMessage);
        }


    }

    /**
     * Routes one accepted message either through the foreground activity or through this service's
     * own notification builder.
     */
    private void notifyMessage(RemoteMessage remoteMessage) {
        UtilitiesBaseApp baseApp = UtilitiesBaseApp.getInstance();
        if (baseApp != null && baseApp.getCurrentActivity() != null) {
            Activity activity = baseApp.getCurrentActivity();
            if (activity != null) {
                NotifUtil.sendNotification(activity, remoteMessage);
            }
        } else {
            // Reached when the app object is missing or has no current activity, so baseApp may be
            // null when it is passed for the icon lookup.
            sendNotification(remoteMessage, NotifUtil.getIconRes(baseApp));
        }

    }


    /**
     * Create and show a simple notification containing the received FCM message.
     */
    public void sendNotification(RemoteMessage remoteMessage, int resIcon) {
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // A data-only message has no notification block, and a block may lack its title or body:
        // the missing fallbacks stay empty strings.
        String title = "", message = "";
        if (notification != null) {
            if (notification.getTitle() != null) title = notification.getTitle();
            if (notification.getBody() != null) message = notification.getBody();
        }
        Map<String, String> notificationData = remoteMessage.getData();
        // A message without a "type" entry produces no notification on this path.
        if (notificationData.containsKey("type")) {
            String notificationType = notificationData.get("type");
            if (notificationType.equalsIgnoreCase("googleplay")) {
                String bannerUrl = notificationData.get("bannerUrl");
                String notifTitle = notificationData.get("title");
                // Data entries win over the notification block: a data title of "" with a block
                // title of "Sale" gives "Sale", and if both are missing the title stays "".
                notifTitle = TextUtils.isEmpty(notifTitle)?title:notifTitle;
                String notifMessage = notificationData.get("firebasemessage");
                String packageName = notificationData.get("packageName");
                notifMessage = TextUtils.isEmpty(notifMessage)?message:notifMessage;
                showGooglePlayStoreNotification(notifTitle, notifMessage, packageName, bannerUrl, resIcon);
            } else if(notificationType.equalsIgnoreCase("rateapp")){
                String bannerUrl = notificationData.get("bannerUrl");
                String notifTitle = notificationData.get("title");
                notifTitle = TextUtils.isEmpty(notifTitle)?title:notifTitle;
                String notifMessage = notificationData.get("firebasemessage");
                notifMessage = TextUtils.isEmpty(notifMessage)?message:notifMessage;
                String packageName = notificationData.get("packageName");

                showGooglePlayStoreNotification(notifTitle, notifMessage, packageName, bannerUrl, resIcon);
            }
            else {
                String notifTitle = notificationData.get("title");
                notifTitle = TextUtils.isEmpty(notifTitle)?title:notifTitle;
                String notifMessage = notificationData.get("firebasemessage");
                notifMessage = TextUtils.isEmpty(notifMessage)?message:notifMessage;
                // The chosen message text is passed as both the message and the big text.
                showNotification(notifTitle,notifMessage,notifMessage,resIcon);
            }
        }
    }


    /**
     * The package name feeds both the open action and setPackageName, and the banner URL becomes
     * the background image, with a placeholder drawable set after it.
     */
    private void showGooglePlayStoreNotification(String title, String message, String packageName, String url,int resIcon) {
        // An empty title or message skips the whole builder chain, so nothing is shown.
        if (title.length() > 0 && message.length() > 0) {
            NotifCreator.with(this)
                    .load()
                    .title(title)
                    .setContext(this)
                    .message(message)
                    .bigTextStyle(message)
                    .smallIcon(resIcon)
                    .largeIcon(resIcon)
                    .open(Activity.class, packageName)
                    .color(android.R.color.background_dark)
                    .setPackageName(packageName)
                    .appNotification()
                    .background(url)
                    .setPlaceholder(R.drawable.ic_notif_placeholder)
                    .build();
        }
    }

    /**
     * Configures a plain auto-cancelling notification with default sound, vibration and lights,
     * but only builds it inside the big-text branch below.
     */
    public void showNotification(String title, String message, String bigtext, int resIcon) {
        if (title.length() > 0 && message.length() > 0) {
            Load mLoad = NotifCreator.with(this)
                    .load()
                    .smallIcon(resIcon)
                    .autoCancel(true)
                    .largeIcon(resIcon)
                    .title(title)
                    .message(message)
                    .flags(Notification.DEFAULT_ALL);
            // With an empty big text, the configured Load is never built and no notification
            // appears; when called from sendNotification the big text equals the message, which
            // the check above already requires to be non-empty.
            if (bigtext.length() > 0) {
                mLoad.bigTextStyle(bigtext, message)
                        .simple().build();
            }

        }


    }

}

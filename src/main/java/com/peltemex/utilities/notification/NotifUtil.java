/*
 * Turns push payloads into in-app alert dialogs. sendNotification merges a RemoteMessage's data
 * map with its notification part, and showNotification reads the same keys from launch extras.
 * Both end in show(), which posts the dialog to the activity's UI thread. storeIntent builds the
 * store-page intent that the rating prompt, the dialog's Open button and notification taps all
 * reuse.
 */
package com.peltemex.utilities.notification;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.messaging.RemoteMessage;
import com.peltemex.utilities.R;
import com.peltemex.utilities.UtilitiesBaseApp;

import java.util.Map;

/**
 * Shows push messages inside the running activity.
 */
public class NotifUtil {

    /**
     * A non-empty data "title" or "firebasemessage" wins over the notification's title or body.
     */
    public static void sendNotification(Activity activity, RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // Data keys are read first; when a key is missing its value starts as null and falls back
        // to the notification part below.
        String title = data.get("title"), message = data.get("firebasemessage");
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // A data-only message has no notification part, so title and message stay as the data map
        // gave them, possibly null.
        if (notification != null) {
            title = TextUtils.isEmpty(title) ? notification.getTitle() : title;
            message = TextUtils.isEmpty(message) ? notification.getBody() : message;
        }
        // type and packageName come only from the data map, so a message without data gets no Open
        // button.
        show(activity, title, message, data.get("type"), data.get("packageName"));
    }

    /**
     * For the extras of the notification the app was launched from. Nothing without a
     * "firebasemessage".
     */
    public static void showNotification(Activity activity, Bundle extras) {
        // The title, type and packageName keys are optional; a missing one reads as null.
        if (extras != null && extras.containsKey("firebasemessage")) {
            show(activity, extras.getString("title"), extras.getString("firebasemessage"),
                    extras.getString("type"), extras.getString("packageName"));
        }
    }

    /**
     * The app's icon, or the placeholder image without an app.
     */
    public static int getIconRes(UtilitiesBaseApp app) {
        return app == null ? R.drawable.ic_notif_placeholder : app.getApplicationInfo().icon;
    }

    /**
     * Opens the store page of the package.
     */
    public static Intent storeIntent(String packageName) {
        // NEW_TASK lets the intent be started from a non-activity context, such as the application
        // or a notification.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Types googleplay and rateapp (any case) get a button to the store page.
     */
    private static void show(final Activity activity, final String title, final String message,
                             final String type, final String packageName) {
        // runOnUiThread lets callers use any thread, because the dialog has to be built and shown
        // on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(message)
                        .setNegativeButton(android.R.string.ok, null);
                // Calling equalsIgnoreCase on the constant copes with a null type without
                // throwing, so a missing type simply means no Open button.
                if ("googleplay".equalsIgnoreCase(type) || "rateapp".equalsIgnoreCase(type)) {
                    builder.setPositiveButton("Open", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.startActivity(storeIntent(packageName));
                        }
                    });
                }
                builder.show();
            }
        });
    }
}

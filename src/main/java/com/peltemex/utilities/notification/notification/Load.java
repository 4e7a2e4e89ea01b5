/*
 * Builder-style holder for one system notification. The setters only store fields and return this,
 * and build() turns those fields into a Notification.Builder through post(). Each build takes the
 * next id from a static counter, so notifications within one process get distinct ids. The one
 * exception is a banner, whose second post reuses its id to replace the placeholder with the
 * downloaded image. simple() and appNotification() choose between the big-text and big-picture
 * styles.
 */
package com.peltemex.utilities.notification.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.text.TextUtils;

import com.peltemex.utilities.notification.NotifUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * The settings of one notification. End the chain with simple().build() for a big-text
 * notification, or appNotification().background(url).setPlaceholder(res).build() for a banner.
 */
public class Load {

    private static final String CHANNEL_ID = "messages";
    /**
     * Shared by every Load and not stored anywhere, so ids start again at 1 in each new process.
     */
    private static int lastId;

    private Context context;
    private String title, message, bigText, summary, packageName, url;
    /**
     * Zero means unset for the icons, color and placeholder, and post() skips largeIcon and color
     * at zero. flags also starts at 0, which requests no default sound, vibration or lights.
     */
    private int smallIcon, largeIcon, flags, color, placeholder;
    private boolean autoCancel, banner;

    Load(Context context) {
        this.context = context;
    }

    public Load title(String title) {
        this.title = title;
        return this;
    }

    public Load message(String message) {
        this.message = message;
        return this;
    }

    public Load bigTextStyle(String bigText) {
        return bigTextStyle(bigText, null);
    }

    public Load bigTextStyle(String bigText, String summary) {
        this.bigText = bigText;
        this.summary = summary;
        return this;
    }

    public Load smallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public Load largeIcon(int largeIcon) {
        this.largeIcon = largeIcon;
        return this;
    }

    public Load autoCancel(boolean autoCancel) {
        this.autoCancel = autoCancel;
        return this;
    }

    /**
     * The notification defaults: -1 is Notification.DEFAULT_ALL.
     */
    public Load flags(int flags) {
        this.flags = flags;
        return this;
    }

    public Load setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * The class is not used: a tap opens the store page of the package.
     */
    public Load open(Class<?> activityClass, String packageName) {
        return setPackageName(packageName);
    }

    /**
     * A color resource.
     */
    public Load color(int color) {
        this.color = color;
        return this;
    }

    /**
     * With a package, a tap opens its store page.
     */
    public Load setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    /**
     * Leaves banner false, so post() uses the big-text style.
     */
    public Load simple() {
        return this;
    }

    public Load appNotification() {
        banner = true;
        return this;
    }

    /**
     * The banner image's URL. Nothing is downloaded for a null or empty one.
     */
    public Load background(String url) {
        this.url = url;
        return this;
    }

    /**
     * The image the banner shows until its URL has loaded, or when it can't.
     */
    public Load setPlaceholder(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    /**
     * Posts the notification. A banner is posted with the placeholder first, then posted again
     * under the same id from a background thread once its image has downloaded.
     */
    public void build() {
        // The id is final so that the download thread posts again under this same id.
        final int id = ++lastId;
        // A banner without a placeholder is first posted with a null picture; a non-banner always
        // gets null here.
        post(id, banner && placeholder != 0 ? BitmapFactory.decodeResource(context.getResources(), placeholder) : null);
        if (banner && !TextUtils.isEmpty(url)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try (InputStream in = new URL(url).openStream()) {
                        Bitmap image = BitmapFactory.decodeStream(in);
                        // decodeStream returns null for data it cannot decode, so the placeholder
                        // post stays in place.
                        if (image != null)
                            post(id, image);
                    } catch (IOException e) {
                        // The placeholder stays.
                    }
                }
            }).start();
        }
    }

    private void post(int id, Bitmap image) {
        // The channel is created on every post; the system keeps a single channel per id, so this
        // also covers the very first post.
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        // The style is chosen here. A banner's expanded view shows the picture and repeats message
        // as its summary; otherwise it shows bigText and summary, either of which may be null.
        Notification.Builder builder = new Notification.Builder(context, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(smallIcon)
                .setAutoCancel(autoCancel)
                .setDefaults(flags)
                .setStyle(banner ? new Notification.BigPictureStyle().bigPicture(image).setSummaryText(message)
                        : new Notification.BigTextStyle().bigText(bigText).setSummaryText(summary));
        if (largeIcon != 0)
            builder.setLargeIcon(Icon.createWithResource(context, largeIcon));
        if (color != 0)
            builder.setColor(context.getColor(color));
        // Without a package the notification has no tap action.
        if (packageName != null)
            builder.setContentIntent(PendingIntent.getActivity(context, 0, NotifUtil.storeIntent(packageName), PendingIntent.FLAG_IMMUTABLE));
        // Posting under an id that is still shown replaces that notification, which is how the
        // banner's image update appears.
        manager.notify(id, builder.build());
    }
}

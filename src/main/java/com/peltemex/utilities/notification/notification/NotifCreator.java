/*
 * Keeps a context and gives each load() call a fresh Load, so the settings of one notification
 * never carry into the next.
 */
package com.peltemex.utilities.notification.notification;

import android.content.Context;

/**
 * Starts a notification chain: NotifCreator.with(context).load()...
 */
public class NotifCreator {

    private final Context context;

    private NotifCreator(Context context) {
        this.context = context;
    }

    public static NotifCreator with(Context context) {
        return new NotifCreator(context);
    }

    public Load load() {
        return new Load(context);
    }
}

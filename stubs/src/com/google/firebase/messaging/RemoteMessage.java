// Stand-in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase:firebase-messaging):
// a data map and an optional notification block, made with the Builder.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;
    private final Notification notification;

    RemoteMessage(Map<String, String> data, Notification notification) {
        this.data = data;
        this.notification = notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    /**
     * Null for a data-only message.
     */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {

        private final String title, body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }

    public static class Builder {

        private final Map<String, String> data = new HashMap<>();
        private Notification notification;

        /**
         * The address is not used.
         */
        public Builder(String to) {
        }

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        /**
         * For tests: gives the message a notification block.
         */
        public Builder setNotification(String title, String body) {
            // Firebase's Builder cannot set a notification.
            notification = new Notification(title, body);
            return this;
        }

        public RemoteMessage build() {
            // The message shares the builder's map, so later addData calls change it; Firebase
            // copies the data.
            return new RemoteMessage(data, notification);
        }
    }
}

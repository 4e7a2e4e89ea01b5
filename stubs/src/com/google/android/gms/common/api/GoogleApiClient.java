// Stand-in for Google Play services' GoogleApiClient (com.google.android.gms:play-services-base):
// connects when an account is signed in, else fails with the sign-in screen as resolution.
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    /** The account signed in on the device, or null. Only a test or the device sets it. */
    public static String signedInAccount;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
    private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();
    private boolean connected;

    public interface ConnectionCallbacks {

        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {

        void onConnectionFailed(ConnectionResult result);
    }

    /**
     * The result is posted to the main looper: onConnected with an account, else onConnectionFailed
     * with SIGN_IN_REQUIRED.
     */
    public void connect() {
        // isConnected stays false until the main looper runs this task, so a check made right
        // after connect sees false.
        handler.post(() -> {
            if (signedInAccount == null) {
                ConnectionResult result = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED,
                        new Intent("com.google.android.gms.SIGN_IN"));
                for (OnConnectionFailedListener listener : failedListeners) {
                    listener.onConnectionFailed(result);
                }
            } else {
                connected = true;
                for (ConnectionCallbacks callback : callbacks) {
                    callback.onConnected(null);
                }
            }
        });
    }

    public void disconnect() {
        // Calls no onConnectionSuspended and leaves a connect still queued, which can set
        // connected again.
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public static class Builder {

        private final GoogleApiClient client = new GoogleApiClient();

        /**
         * The context is ignored.
         */
        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            client.callbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            client.failedListeners.add(listener);
            return this;
        }

        /** Every service is always there, so apis and scopes change nothing. */
        public Builder addApi(Api api) {
            return this;
        }

        public Builder addScope(Scope scope) {
            return this;
        }

        public GoogleApiClient build() {
            return client;
        }
    }
}

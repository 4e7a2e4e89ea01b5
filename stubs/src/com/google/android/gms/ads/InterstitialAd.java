// Stand-in for Google Mobile Ads' InterstitialAd (com.google.android.gms:play-services-ads): an ad
// loads at once and shows as a plain dialog.
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;

public class InterstitialAd {

    private final Context context;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /** The unit id only addresses a live ad server. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows the loaded ad once. Closing the dialog in any way calls onAdClosed on the listener set
     * by then.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        // Clearing the flag makes a second show do nothing until loadAd runs again, as a real
        // interstitial shows once per load.
        loaded = false;
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage("Ad").setPositiveButton("Close", null).create();
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onAdClosed();
            }
        });
        dialog.show();
    }
}

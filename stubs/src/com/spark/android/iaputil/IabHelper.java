// Billing stand-in for IabHelper: a store that answers unpaid. Setup succeeds once the billing
// service would be bound, and only the products in ownedSkus are owned; a purchase flow never pays.
// Every result is posted to the main looper.
package com.spark.android.iaputil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class IabHelper {

    private static final int BILLING_RESPONSE_RESULT_OK = 0;
    private static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    private static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;

    /** Products the user owns. Only a test's own call adds to it. */
    public static final Set<String> ownedSkus = new HashSet<>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface OnIabSetupFinishedListener {

        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {

        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {

        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    /** No signatures are checked here, so the key is not needed. */
    public IabHelper(Context context, String base64PublicKey) {
    }

    /** Nothing here logs. */
    public void enableDebugLogging(boolean enable) {
    }

    /** Binding the billing service takes a moment, as on a device. */
    public void startSetup(OnIabSetupFinishedListener listener) {
        // Always succeeds; the sample reports failure when billing is unavailable.
        handler.postDelayed(() -> listener.onIabSetupFinished(
                new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.")), 100);
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        // Unlike the sample, nothing throws when setup is unfinished or another operation runs.
        handler.post(() -> {
            Inventory inventory = new Inventory();
            for (String sku : ownedSkus) {
                inventory.purchases.put(sku, owned(sku));
            }
            listener.onQueryInventoryFinished(
                    new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
        });
    }

    /**
     * Ends through listener: "Item Already Owned" (7) with the purchase for an owned sku, else
     * "User canceled." (1) with no purchase.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener, String extraData) {
        handler.post(() -> {
            if (ownedSkus.contains(sku)) {
                // The sample's helper passes no purchase and the message "Unable to buy item" for
                // an already-owned sku.
                listener.onIabPurchaseFinished(
                        new IabResult(BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED, "Item Already Owned"), owned(sku));
            } else {
                listener.onIabPurchaseFinished(
                        new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled."), null);
            }
        });
    }

    /** No operation is ever left half done, so there is nothing to end. */
    public void flagEndAsync() {
    }

    /** The purchase flow starts no activity, so no result is billing's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Drops results not yet delivered. */
    public void dispose() {
        // Calls after this still work; the sample's helper throws once disposed.
        handler.removeCallbacksAndMessages(null);
    }

    private static Purchase owned(String sku) {
        return new Purchase(sku, "", 0);
    }
}

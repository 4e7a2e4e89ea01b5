// Stand-in for the Play Billing sample's Purchase (the IabHelper sample code): an owned product.
package com.spark.android.iaputil;

public class Purchase {

    private final String sku;
    private final String developerPayload;
    private final int purchaseState;

    /**
     * The sample instead parses the store's JSON and signature.
     */
    Purchase(String sku, String developerPayload, int purchaseState) {
        this.sku = sku;
        this.developerPayload = developerPayload;
        this.purchaseState = purchaseState;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    /** 0 is purchased. */
    public int getPurchaseState() {
        return purchaseState;
    }
}

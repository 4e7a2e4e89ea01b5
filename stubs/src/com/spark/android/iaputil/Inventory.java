// Stand-in for the Play Billing sample's Inventory (the IabHelper sample code): the purchases the
// user owns, by sku.
package com.spark.android.iaputil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Inventory {

    final Map<String, Purchase> purchases = new HashMap<>();

    public List<String> getAllSkus() {
        return new ArrayList<>(purchases.keySet());
    }

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}

// Stand-in for Google Mobile Ads' AdSize (com.google.android.gms:play-services-ads): a banner
// height in dp.
package com.google.android.gms.ads;

public final class AdSize {

    /** Full width, 50dp high. */
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}

// Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms:play-services-ads). No ad
// server is asked, so a request carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        /** Test devices only matter to a live ad server. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

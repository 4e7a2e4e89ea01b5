/*
 * Single hook that lets callers ask the platform to show an interstitial ad.
 */
package com.spark.racing.listener;

public interface AdsInterface {

    public void showInterstitial();

}

/*
 * Stand-in for the ad SDK's listener, which is not served here.
 */
package com.xmiles.sceneadsdk.adcore.ad.listener;

public class SimpleAdListener {

    public void onAdLoaded() {
    }

    public void onAdFailed(String message) {
    }

    public void onAdShowFailed() {
    }

    public void onAdClosed() {
    }
}

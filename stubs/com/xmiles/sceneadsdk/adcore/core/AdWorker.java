/*
 * Stand-in for the ad SDK's AdWorker. There is no ad network here, so no ad ever loads: load()
 * reports onAdFailed and show() reports onAdShowFailed.
 */
package com.xmiles.sceneadsdk.adcore.core;

import android.app.Activity;

import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.xmiles.sceneadsdk.base.common.ad.SceneAdRequest;

public class AdWorker {

    private final SceneAdRequest request;
    private SimpleAdListener listener = new SimpleAdListener();

    public AdWorker(Activity activity, SceneAdRequest request) {
        this.request = request;
    }

    public void setAdListener(SimpleAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        listener.onAdFailed("no ad network for position " + request.getPosition());
    }

    public void show(Activity activity) {
        listener.onAdShowFailed();
    }
}

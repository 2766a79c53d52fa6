/*
 * Stand-in for the ad SDK's request, which is not served here: names an ad position.
 */
package com.xmiles.sceneadsdk.base.common.ad;

public class SceneAdRequest {

    private final String position;

    public SceneAdRequest(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }
}

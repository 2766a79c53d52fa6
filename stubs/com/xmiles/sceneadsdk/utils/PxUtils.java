/*
 * Stand-in for the ad SDK's PxUtils; the ad SDK is not served here.
 */
package com.xmiles.sceneadsdk.utils;

import android.content.res.Resources;

public class PxUtils {

    /** dp to px by the display density. */
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}

/*
 * Builds each analytics event by pairing property names with values in a JSONObject and hands it
 * to the shared SensorsDataAPI instance. A JSON error is logged and the event is dropped rather
 * than thrown.
 */
package com.lorvaria.base.utils;

import com.lorvaria.cleaner.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's analytics events, tracked through the analytics SDK that CommonApp starts.
 */
public class SensorDataUtils {

    public static void trackEventPageView(String page) {
        track("EventPageView", "page_name", page);
    }

    public static void trackPageViewEvent(String page) {
        track("PageViewEvent", "page_name", page);
    }

    /**
     * A null element or extra is left out of the event, because JSONObject.put with a null value
     * removes the name.
     */
    public static void trackAppClickEvent(String page, String element, String extra) {
        track("AppClick", "page_name", page, "element_name", element, "extra", extra);
    }

    public static void trackNewUserProcess(String step) {
        track("NewUserProcess", "step", step);
    }

    /** Tracks one event; its properties are given as name, value, name, value, ... */
    private static void track(String event, String... properties) {
        try {
            JSONObject json = new JSONObject();
            // The loop steps by two: properties[i] is a name and properties[i + 1] is its value,
            // so the six arguments from trackAppClickEvent give three properties.
            for (int i = 0; i < properties.length; i += 2) {
                json.put(properties[i], properties[i + 1]);
            }
            SensorsDataAPI.sharedInstance().track(event, json);
        } catch (JSONException e) {
            LogUtils.Logger("track " + event + " failed: " + e.getMessage());
        }
    }
}

package com.lorvaria.base.utils;

import android.content.Context;

/**
 * App-wide values kept in preferences. The boost screen and the review switch belong to the larger
 * app, which writes their keys.
 */
public class PreferenceUtil {

    public static final String KEY_FIRST_OPEN_APP_TIME = "first_open_app_time";
    public static final String KEY_LAST_BOOST_FINISH_TIME = "last_boost_finish_time";
    public static final String KEY_IS_REVIEW = "is_review";

    /** When the app first started, 0 before that. */
    public static long getFirstOpenAppTime() {
        return SharedPreferencesUtils.get().getLong(KEY_FIRST_OPEN_APP_TIME, 0L);
    }

    public static void setFirstOpenAppTime(long time) {
        SharedPreferencesUtils.get().edit().putLong(KEY_FIRST_OPEN_APP_TIME, time).apply();
    }

    /** When the last boost finished, 0 for never. */
    public static long getLastBoostFinishTime() {
        return SharedPreferencesUtils.get().getLong(KEY_LAST_BOOST_FINISH_TIME, 0L);
    }

    public static boolean isReview(Context context) {
        return SharedPreferencesUtils.getBoolean(context, KEY_IS_REVIEW, false);
    }
}

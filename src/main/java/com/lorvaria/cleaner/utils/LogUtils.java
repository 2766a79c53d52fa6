/*
 * Writes debug messages to the Android log under a single tag.
 */
package com.lorvaria.cleaner.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "cleaner";

    public static void Logger(String message) {
        Log.d(TAG, message);
    }
}

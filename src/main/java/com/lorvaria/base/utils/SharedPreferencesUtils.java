/*
 * Gives every preference reader and writer the same private FILE_NAME file, taken either from a
 * given context or from the running CommonApp.
 */
package com.lorvaria.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvaria.base.CommonApp;

/**
 * The app's one preferences file.
 */
public class SharedPreferencesUtils {

    public static final String FILE_NAME = "lorvaria_cleaner";

    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** The file of the running app, for callers that hold no context. */
    public static SharedPreferences get() {
        // Works only once CommonApp.onCreate has set the instance; before that CommonApp.get()
        // returns null and this call fails.
        return get(CommonApp.get().getApplication());
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return get(context).getBoolean(key, defValue);
    }

    /**
     * commit writes synchronously on the calling thread, unlike the apply used by PreferenceUtil
     * and CommonSettingConfig.
     */
    public static void commitBoolean(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).commit();
    }

    public static void commitString(Context context, String key, String value) {
        get(context).edit().putString(key, value).commit();
    }
}

/*
 * Keeps two unlock flags as booleans in the app's preferences file, read and written through one
 * shared instance. Both default to false, so a tool counts as locked until its setter stores true.
 */
package com.lorvaria.cleaner.utils;

import com.lorvaria.base.utils.SharedPreferencesUtils;

/**
 * Whether the power-saving and virus tools were unlocked, kept in preferences.
 */
public class CommonSettingConfig {

    private static final String KEY_UNLOCK_POWER_SAVING = "unlock_power_saving";
    private static final String KEY_UNLOCK_SAFE = "unlock_safe";

    private static final CommonSettingConfig INSTANCE = new CommonSettingConfig();

    public static CommonSettingConfig getInstance() {
        return INSTANCE;
    }

    public boolean getUnlockPowerSaving() {
        return SharedPreferencesUtils.get().getBoolean(KEY_UNLOCK_POWER_SAVING, false);
    }

    public void setUnlockPowerSaving(boolean unlocked) {
        // apply saves in the background, but a get right after it already sees the new value in
        // the in-memory SharedPreferences.
        SharedPreferencesUtils.get().edit().putBoolean(KEY_UNLOCK_POWER_SAVING, unlocked).apply();
    }

    public boolean getUnlockSafe() {
        return SharedPreferencesUtils.get().getBoolean(KEY_UNLOCK_SAFE, false);
    }

    public void setUnlockSafe(boolean unlocked) {
        SharedPreferencesUtils.get().edit().putBoolean(KEY_UNLOCK_SAFE, unlocked).apply();
    }
}

package com.lorvaria.cleaner.utils;

import android.content.SharedPreferences;

import com.lorvaria.base.CommonApp;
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

    private SharedPreferences preferences() {
        return SharedPreferencesUtils.get(CommonApp.get().getApplication());
    }

    public boolean getUnlockPowerSaving() {
        return preferences().getBoolean(KEY_UNLOCK_POWER_SAVING, false);
    }

    public void setUnlockPowerSaving(boolean unlocked) {
        preferences().edit().putBoolean(KEY_UNLOCK_POWER_SAVING, unlocked).apply();
    }

    public boolean getUnlockSafe() {
        return preferences().getBoolean(KEY_UNLOCK_SAFE, false);
    }

    public void setUnlockSafe(boolean unlocked) {
        preferences().edit().putBoolean(KEY_UNLOCK_SAFE, unlocked).apply();
    }
}

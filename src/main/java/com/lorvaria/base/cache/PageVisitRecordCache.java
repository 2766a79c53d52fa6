package com.lorvaria.base.cache;

import com.lorvaria.base.utils.SharedPreferencesUtils;

/**
 * When the junk-clean, WeChat, power-saving and virus screens were last used, 0 for never. Those
 * screens belong to the larger app and write these keys.
 */
public class PageVisitRecordCache {

    public static final String KEY_LAST_JUNK_CLEAN_TIME = "last_junk_clean_time";
    public static final String KEY_LAST_WECHAT_CLEAN_TIME = "last_wechat_clean_time";
    public static final String KEY_LAST_USER_POWER_SAVING_TIME = "last_user_power_saving_time";
    public static final String KEY_LAST_VIRUS_TIME = "last_virus_time";

    private static final PageVisitRecordCache INSTANCE = new PageVisitRecordCache();

    public static PageVisitRecordCache getInstance() {
        return INSTANCE;
    }

    private long get(String key) {
        return SharedPreferencesUtils.get().getLong(key, 0L);
    }

    public long getLastJunkCleanTime() {
        return get(KEY_LAST_JUNK_CLEAN_TIME);
    }

    public long getLastWechatCleanTime() {
        return get(KEY_LAST_WECHAT_CLEAN_TIME);
    }

    public long getLastUserPowerSavingTime() {
        return get(KEY_LAST_USER_POWER_SAVING_TIME);
    }

    public long getLastVirusTime() {
        return get(KEY_LAST_VIRUS_TIME);
    }
}

package com.lorvaria.base.utils.ktx

import com.lorvaria.base.utils.DateUtils
import com.lorvaria.base.utils.PreferenceUtil

object ConfigManager {

    /** The user's first-use process: the day of the app's first start. */
    @JvmStatic
    fun isFirstProgress(): Boolean =
        DateUtils.isDaySame(PreferenceUtil.getFirstOpenAppTime(), System.currentTimeMillis())
}

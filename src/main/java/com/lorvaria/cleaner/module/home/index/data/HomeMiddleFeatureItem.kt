/*
 * Data for one home feature entry: title, optional styled message, icon resource and route path.
 */
package com.lorvaria.cleaner.module.home.index.data

import android.text.Spanned

data class HomeMiddleFeatureItem(
    var title: String,
    var msg: Spanned?,
    var icon: Int,
    /**
     * 功能 item 的跳转点击事件
     */
    var routerPath: String,
) {
    /**
     * Starts at zero and is not part of equals or hashCode.
     */
    @JvmField
    var extraId = 0L
}

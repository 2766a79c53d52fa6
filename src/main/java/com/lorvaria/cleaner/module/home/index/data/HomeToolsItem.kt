package com.lorvaria.cleaner.module.home.index.data

import android.graphics.Color
import android.net.Uri
import android.text.Spanned

/**
 * 首页工具Item的数据
 * @param title 卡片标题
 * @param msgSpannable 卡片描述
 * @param icon 卡片ICON
 * @param buttonText 按钮文案
 * @param buttonState 按钮状态
 * @param routerUri 卡片点击路由事件
 * @property buttonTextColor 根据按钮状态得到文字颜色
 */
data class HomeToolsItem(
    var title: String,
    var msgSpannable: Spanned,
    var icon: Int,
    var buttonText: String,
    var buttonState: Int,
    var routerUri: Uri
) {
    /**
     * Body property, so it is left out of equals, hashCode and copy.
     */
    @JvmField
    var extraId = 0L
    /**
     * Disabled buttons get red text and clean ones grey; dirty and unknown states fall back to
     * blue.
     */
    val buttonTextColor get() = when(buttonState) {
        STATE_DISABLE -> Color.parseColor("#FE3F00")
        STATE_CLEAN -> Color.parseColor("#999999")
        else -> Color.parseColor("#2244E6")
    }
}

/**
 * 按钮状态
 */
const val STATE_DISABLE = 1
/**
 * Not matched in buttonTextColor, so it gets the default blue.
 */
const val STATE_DIRTY = 2
const val STATE_CLEAN = 3

var sortOrder = 0L

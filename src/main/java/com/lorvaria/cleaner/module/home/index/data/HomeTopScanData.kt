package com.lorvaria.cleaner.module.home.index.data

/**
 *
 * @property fileSize  可清理的大小
 * @property state  当前显示的状态
 * @property currentAppName  当前正在清理的普通垃圾应用名称
 */
data class HomeTopScanData(
    var fileSize: Long,
    var state: Int,
    var currentAppName: String,
    /**
     * 0, 1, 2.00 等
     */
    var fileSizeText:String,
) {
    /**
     * scanTime and unitStr are body properties, so equals, hashCode and copy ignore them.
     */
    @JvmField
    var scanTime = 0L
    /**
     * 单位，KB，M
     */
    var unitStr: String = "M"
}

/**
 * 正在扫描中
 */
const val STATE_JUNK_SCANNING = 1
/**
 * 扫描完成
 */
const val STATE_JUNK_SCAN_FINISHED = 2
/**
 * 已清理
 */
const val STATE_JUNK_CLEAN = 3

/**
 * Top-level mutable value with one shared copy, starting at zero.
 */
var extraValue = 0L

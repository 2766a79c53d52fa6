/*
 * Integer codes for the top scan card's display states, plus a shared mutable extraValue.
 */
package com.lorvaria.cleaner.module.home.index.data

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

var extraValue = 0L

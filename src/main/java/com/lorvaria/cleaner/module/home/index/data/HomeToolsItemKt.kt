/*
 * Integer codes for tool button states, plus a shared mutable sortOrder.
 */
package com.lorvaria.cleaner.module.home.index.data

/**
 * 按钮状态
 */
const val STATE_DISABLE = 1
/**
 * Has no own branch in buttonTextColor, so it gets the default blue.
 */
const val STATE_DIRTY = 2
const val STATE_CLEAN = 3

var sortOrder = 0L

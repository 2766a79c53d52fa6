package com.lorvaria.cleaner.utils;

/** NORMAL: nothing to clean; CLEAN: there is junk to clean. */
public enum HomeCleanViewState {
    NORMAL,
    CLEAN
}

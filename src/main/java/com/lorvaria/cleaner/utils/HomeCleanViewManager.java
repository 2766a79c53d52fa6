package com.lorvaria.cleaner.utils;

import com.lorvaria.cleaner.module.home.shortvideo.utils.ShortVideoManager;

public class HomeCleanViewManager {

    public interface StateCallback {
        void onState(HomeCleanViewState state);
    }

    /** Calls back with CLEAN when the short-video apps' cache folders hold files, else NORMAL. */
    public static void checkShortVideoState(StateCallback callback) {
        callback.onState(ShortVideoManager.scanCacheBytes() > 0 ? HomeCleanViewState.CLEAN : HomeCleanViewState.NORMAL);
    }
}

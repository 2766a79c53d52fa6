package com.lorvaria.cleaner.module.home.shortvideo.utils;

import android.os.Environment;

import com.lorvaria.base.utils.FileUtil;

import java.io.File;

/**
 * The cache that short-video apps leave on external storage.
 */
public class ShortVideoManager {

    /** The apps' cache folders, below the external storage directory. */
    private static final String[] CACHE_DIRS = {
            "Android/data/com.ss.android.ugc.aweme/cache",
            "Android/data/com.ss.android.ugc.aweme.lite/cache",
            "Android/data/com.smile.gifmaker/cache",
            "Android/data/com.kuaishou.nebula/cache",
            "Android/data/com.tencent.weishi/cache",
    };

    /** What the last scanCacheBytes() found. */
    private static long cacheBytes;

    /** Walks the cache folders and keeps the bytes of all files in them for getCleanSize(). */
    public static long scanCacheBytes() {
        long total = 0;
        for (String dir : CACHE_DIRS) {
            total += sizeOf(new File(Environment.getExternalStorageDirectory(), dir));
        }
        cacheBytes = total;
        return total;
    }

    /** The size that the last scan found, as text, number and unit, e.g. "1.50M". */
    public static String getCleanSize() {
        String[] sizeAndUnit = FileUtil.computeFileSizeAndUnit(cacheBytes);
        return sizeAndUnit[0] + sizeAndUnit[1];
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long total = 0;
        for (File child : children) {
            total += sizeOf(child);
        }
        return total;
    }
}

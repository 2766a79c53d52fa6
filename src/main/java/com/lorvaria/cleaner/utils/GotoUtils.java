package com.lorvaria.cleaner.utils;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens screens of the larger app through ARouter.
 */
public class GotoUtils {

    public static final String PATH_JUNK_CLEAN = "/clean/JunkCleanActivity";

    /** Opens the junk-clean screen; from tells it where the user came from. */
    public static void gotoJunkClean(Context context, String from) {
        ARouter.getInstance().build(PATH_JUNK_CLEAN).withString("from", from).navigation(context);
    }
}

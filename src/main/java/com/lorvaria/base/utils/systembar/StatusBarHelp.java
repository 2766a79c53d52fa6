package com.lorvaria.base.utils.systembar;

import android.app.Activity;
import android.content.res.Resources;

public class StatusBarHelp {

    /** The system's status bar height in pixels, 0 where the system names none. */
    public static int getStatusBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}

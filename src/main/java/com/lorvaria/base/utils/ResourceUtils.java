package com.lorvaria.base.utils;

import com.lorvaria.base.CommonApp;

public class ResourceUtils {

    /** A dimension of the app's resources, in pixels. */
    public static float getDimension(int id) {
        return CommonApp.get().getApplication().getResources().getDimension(id);
    }
}

package com.lorvaria.base.utils.thread;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Runs the task on the main thread after delayMillis. */
    public static void runInUIThreadDelay(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }
}

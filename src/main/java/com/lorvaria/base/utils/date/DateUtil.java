package com.lorvaria.base.utils.date;

public class DateUtil {

    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    /** The whole days between two times, in either order. */
    public static int getIntervalDays(long time1, long time2) {
        return (int) (Math.abs(time1 - time2) / DAY_MILLIS);
    }
}

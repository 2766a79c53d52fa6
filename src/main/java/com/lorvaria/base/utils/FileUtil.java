package com.lorvaria.base.utils;

import java.util.Locale;

public class FileUtil {

    private static final String[] UNITS = {"B", "KB", "M", "G"};

    /**
     * Splits a size in bytes into the number that the dial shows and its unit: bytes as a whole
     * number ("0", "1"), larger sizes with two decimals ("2.00" KB, "1.50" M, ...).
     */
    public static String[] computeFileSizeAndUnit(long bytes) {
        if (bytes < 1024) {
            return new String[]{String.valueOf(bytes), UNITS[0]};
        }
        double size = bytes;
        int unit = 0;
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return new String[]{String.format(Locale.US, "%.2f", size), UNITS[unit]};
    }
}

package util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and clearing of the app's cache folders: the internal cache dir and, when present, the
 * external one.
 */
public final class CacheUtils {

    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    private CacheUtils() {
    }

    /**
     * The total size of both cache folders, formatted for display with one decimal, e.g. "0.0B",
     * "12.3KB", "1.5MB" or "1.0GB".
     */
    public static String getCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        size += getFolderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    /**
     * Deletes everything inside both cache folders; the folders themselves stay.
     */
    public static void clearAll(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * Sums the lengths of all files below dir; 0 for null or a missing folder.
     */
    private static long getFolderSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0L;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0L;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += child.isDirectory() ? getFolderSize(child) : child.length();
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    /**
     * Steps up a unit per 1024 up to GB and rounds half up to one decimal.
     */
    private static String formatSize(long size) {
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(1, RoundingMode.HALF_UP).toPlainString() + UNITS[unit];
    }
}

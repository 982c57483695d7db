/*
 * Both public methods walk the internal and external cache folders recursively. One sums the file
 * sizes and formats the total; the other deletes the files and subfolders inside.
 * getExternalCacheDir returns null when external storage is unavailable, and that folder then
 * counts as empty.
 */
package com.garnoren.huyingmall.Utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache folders (internal and external cache dirs).
 */
public class CacheUtils {

    /**
     * The size of both cache folders, e.g. "0B", "12.50KB", "3.20MB".
     */
    public static String getTotalCacheSize(Context context) {
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    /**
     * Deletes everything inside both cache folders; the folders stay.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // A plain file adds its length, and a folder sums its children recursively.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null on an I/O error, and that folder then adds 0.
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Each child is emptied before it is deleted, because File.delete fails on a
                // folder that is not empty.
                deleteContents(child);
                // The result is not checked, so a failed delete leaves that entry in place and the
                // loop goes on.
                child.delete();
            }
        }
    }

    private static String formatSize(long bytes) {
        // Below 1024 the byte count is shown whole: e.g. 0 gives "0B".
        if (bytes < 1024) {
            return bytes + "B";
        }
        double kb = bytes / 1024.0;
        if (kb < 1024) {
            // Uses 1024-based units: e.g. 12800 bytes is 12.5 KB, shown as "12.50KB".
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024.0);
    }
}

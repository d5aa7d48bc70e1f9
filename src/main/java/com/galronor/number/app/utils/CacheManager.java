/*
 * Singleton that measures and empties the app's internal and external cache directories. init must
 * run before getTotalCacheSize or clearAllCache, since both read mContext. getSize walks each
 * directory tree and adds up file lengths. deleteContents removes everything beneath each cache
 * directory but keeps the directories themselves.
 */
package com.galronor.number.app.utils;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Size and clearing of the app's internal and external cache dirs.
 */
public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();
    /**
     * Stays null until init; keeping the application context stops the static instance from
     * holding an activity.
     */
    private Context mContext;

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    /** Total size as text, e.g. "0K", "12.5KB", "1.2MB". */
    public String getTotalCacheSize() {
        long size = getSize(mContext.getCacheDir()) + getSize(mContext.getExternalCacheDir());
        // Example: 1,572,864 bytes is 1536 KB, the loop divides once to 1.5, and the result is
        // "1.5MB". Anything under 1024 bytes shows as "0K".
        double kb = size / 1024d;
        if (kb < 1) {
            return "0K";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        int i = 0;
        // The index stops at "TB", so larger sizes stay in TB rather than running past the array.
        while (kb >= 1024 && i < units.length - 1) {
            kb /= 1024;
            i++;
        }
        return new DecimalFormat("0.#").format(kb) + units[i];
    }

    public void clearAllCache() {
        deleteContents(mContext.getCacheDir());
        deleteContents(mContext.getExternalCacheDir());
    }

    private static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null for an unreadable directory, which then counts as zero bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because File.delete fails on a non-empty directory.
            // Failed deletes are ignored.
            deleteContents(child);
            child.delete();
        }
    }
}

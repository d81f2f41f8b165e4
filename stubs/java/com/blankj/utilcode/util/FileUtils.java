/*
 * Replacement for AndroidUtilCode's FileUtils (com.blankj.utilcode.util, 1.x API), written for
 * this app from its callers: creating a directory, deleting a file or a directory's contents, and
 * the total size of a directory's files.
 */
package com.blankj.utilcode.util;

import java.io.File;
import java.util.Locale;

public final class FileUtils {

    private FileUtils() {
    }

    private static File file(String path) {
        return path == null || path.trim().isEmpty() ? null : new File(path);
    }

    public static boolean createOrExistsDir(File dir) {
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    public static boolean deleteFile(String path) {
        File file = file(path);
        return file != null && (!file.exists() || (file.isFile() && file.delete()));
    }

    /**
     * Deletes everything inside the directory, which stays; true when nothing is left in it.
     */
    public static boolean deleteAllInDir(String path) {
        File dir = file(path);
        if (dir == null || !dir.isDirectory()) {
            // A missing path gives false, where AndroidUtilCode answers true.
            return false;
        }
        boolean deleted = true;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleted &= deleteAllInDir(f.getPath()) && f.delete();
                } else {
                    // Unlike AndroidUtilCode, which returns false at the first failed delete, this
                    // keeps deleting the rest.
                    deleted &= f.delete();
                }
            }
        }
        return deleted;
    }

    /**
     * The bytes of all files under the directory, 0 when it does not exist.
     */
    public static long getDirLength(String path) {
        File dir = file(path);
        long length = 0;
        // A missing path gives 0, where AndroidUtilCode gives -1.
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                length += f.isDirectory() ? getDirLength(f.getPath()) : f.length();
            }
        }
        return length;
    }

    /**
     * getDirLength as text, e.g. "1.500MB".
     */
    public static String getDirSize(String path) {
        long length = getDirLength(path);
        if (length < 1024) {
            return length + "B";
        } else if (length < 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.3fKB", length / 1024.0);
        } else if (length < 1024 * 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.3fMB", length / (1024.0 * 1024));
        }
        return String.format(Locale.getDefault(), "%.3fGB", length / (1024.0 * 1024 * 1024));
    }
}

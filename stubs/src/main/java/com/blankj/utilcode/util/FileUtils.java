// Stand-in for utilcode's FileUtils: deleting files/directories and measuring their size.
package com.blankj.utilcode.util;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    public static boolean delete(File file) {
        if (file == null) {
            return false;
        }
        if (file.isDirectory()) {
            deleteAllInDir(file);
        }
        return !file.exists() || file.delete();
    }

    public static boolean deleteFile(String path) {
        File file = path == null ? null : new File(path);
        return file != null && (!file.exists() || file.isFile() && file.delete());
    }

    public static boolean deleteAllInDir(String dirPath) {
        return dirPath != null && deleteAllInDir(new File(dirPath));
    }

    private static boolean deleteAllInDir(File dir) {
        File[] files = dir.listFiles();
        boolean ok = true;
        if (files != null) {
            for (File f : files) {
                ok &= delete(f);
            }
        }
        return ok;
    }

    public static long getLength(String path) {
        return path == null ? 0 : length(new File(path));
    }

    private static long length(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long sum = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                sum += length(f);
            }
        }
        return sum;
    }
}

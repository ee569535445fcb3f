/*
 * Resolves, and creates when missing, the folder under the app's internal files directory where
 * DatabaseHelper keeps its database files. setContext must be called before getDatabaseDir,
 * because getStorageDir dereferences the stored Context.
 */
package com.tencent.tendinsv.database;

import android.content.Context;

import java.io.File;

public class DatabaseDirs {

    private static final String DATABASE_DIR_NAME = "database";
    private static final String SEPARATOR = File.separator;
    private static final String DEFAULT_DIR_NAME = "northwind_data";
    private static Context context;

    private static File databaseDir = null;

    public static void setContext(Context context) {
        DatabaseDirs.context = context;
    }

    private static String getDirName() {
        if (context != null) {
            // The folder name depends only on whether a Context has been set, not on what that
            // Context is.
            return "brightline" ;
        }
        return DEFAULT_DIR_NAME;
    }

    public static File getDatabaseDir() {
        // The result is cached statically, so a later setContext does not change a directory that
        // has already been resolved.
        if (databaseDir == null) {
            databaseDir = getStorageDir(context , getDirName() + SEPARATOR + DATABASE_DIR_NAME);
        }
        return databaseDir;
    }

    private static File getStorageDir(Context context, String child) {
        File file = new File(context.getFilesDir(), child);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File createFile(File dir, String name) {
        File file = new File(dir , name);
        try {
            // Creates an empty file only if none exists. An exception is printed, and the File is
            // returned either way.
            if (!file.exists()) file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

}

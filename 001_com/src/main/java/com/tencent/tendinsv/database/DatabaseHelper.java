/*
 * Opens SQLite databases either through SQLiteOpenHelper's usual path or directly from a file in
 * DatabaseDirs' folder. The constructor's isMemory flag picks which of the two is used.
 */
package com.tencent.tendinsv.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

public class DatabaseHelper extends SQLiteOpenHelper {

    private File databaseFile;

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,boolean isMemory) {
        super(context, name, factory, version);
        // When isMemory is false, the file is created at once, which requires
        // DatabaseDirs.setContext to have been called first.
        databaseFile = isMemory ? null : DatabaseDirs.createFile(DatabaseDirs.getDatabaseDir() , name);
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        // A file-backed open bypasses SQLiteOpenHelper, so version and onUpgrade are never
        // applied. onCreate is instead called by hand on every open, so any code placed there must
        // tolerate running repeatedly.
        SQLiteDatabase database = databaseFile == null ? super.getReadableDatabase()
                : SQLiteDatabase.openOrCreateDatabase(databaseFile , null);
        onCreate(database);
        return database;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        // In the file-backed case, each call opens a new SQLiteDatabase, and the caller is
        // responsible for closing it.
        SQLiteDatabase database =  databaseFile == null ? super.getWritableDatabase()
                : SQLiteDatabase.openOrCreateDatabase(databaseFile , null);
        onCreate(database);
        return database;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}

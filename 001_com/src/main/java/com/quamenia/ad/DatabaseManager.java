/*
 * Lazy singleton that opens a writable SQLite database through DatabaseHelper in init and routes
 * ad-config inserts and package-name lookups through an AdFactory. init must run first: before it,
 * insert does nothing and exists returns false.
 */
package com.quamenia.ad;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库管理类（单例）
 *
 */
public class DatabaseManager {

    private static volatile DatabaseManager instance = null;
    private AdFactory dao;
    private SQLiteDatabase database;

    private DatabaseManager() {
    }

    /**
     * Double-checked locking, where the volatile field makes the fully built instance visible to
     * other threads.
     */
    public static DatabaseManager getInstance() {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        try {
            DatabaseHelper databaseHelper = new DatabaseHelper(context);
            database = databaseHelper.getWritableDatabase();
        } catch (Throwable e) {
            ExceptionLogger.log(e);
        }
        dao = new AdFactory();
    }

    public synchronized void insert(AdConfig data) {
        if (dao != null) {
            dao.insert(database, data);
        }
    }

    public synchronized boolean exists(String packageName) {
        if (dao != null) {
            return dao.exists(database, packageName);
        }
        return false;
    }
}

/*
 * Opens the greenDAO database through DaoMaster's base helper. When the schema version changes, it
 * hands the upgrade to DaoMigrator, together with callbacks that create or drop every table
 * DaoMaster defines and the AccountDao and KeyDao classes.
 */
package com.quamenia.ad;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.syvevan.dao.AccountDao;
import com.syvevan.dao.KeyDao;

import org.greenrobot.greendao.database.Database;

public class DaoOpenHelper extends DaoMaster.DaoOpenHelperBase {

    public DaoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The same migration runs for any pair of versions, since oldVersion and newVersion are
        // never read.
        DaoMigrator.migrate(db, new DaoMigrator.MigrationCallback() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, AccountDao.class, KeyDao.class);
    }
}

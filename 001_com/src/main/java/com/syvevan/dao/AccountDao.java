package com.syvevan.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syvevan.entity.Account;
import com.quamenia.ad.DaoSession;
import com.quamenia.ad.UserConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ACCOUNT".
 */
public class AccountDao extends AbstractDao<Account, String> {

    public static final String TABLENAME = "ACCOUNT";

    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property User = new Property(1, String.class, "user", false, "USER");
        public final static Property Token = new Property(2, String.class, "token", false, "TOKEN");
        public final static Property SuperUserToken = new Property(3, String.class, "superUserToken", false, "SUPER_USER_TOKEN");
        public final static Property ExpiresIn = new Property(4, long.class, "expiresIn", false, "EXPIRES_IN");
    }

    private final UserConverter userConverter = new UserConverter();

    public AccountDao(DaoConfig config) {
        super(config);
    }

    public AccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ACCOUNT\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"USER\" TEXT," + // 1: user
                "\"TOKEN\" TEXT," + // 2: token
                "\"SUPER_USER_TOKEN\" TEXT," + // 3: superUserToken
                "\"EXPIRES_IN\" INTEGER NOT NULL );"); // 4: expiresIn
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACCOUNT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Account entity) {
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindString(1, entity.getId());
        }
        if (entity.getUser() != null) {
            stmt.bindString(2, userConverter.convertToDatabaseValue(entity.getUser()));
        }
        if (entity.getToken() != null) {
            stmt.bindString(3, entity.getToken());
        }
        if (entity.getSuperUserToken() != null) {
            stmt.bindString(4, entity.getSuperUserToken());
        }
        stmt.bindLong(5, entity.getExpiresIn());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Account entity) {
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindString(1, entity.getId());
        }
        if (entity.getUser() != null) {
            stmt.bindString(2, userConverter.convertToDatabaseValue(entity.getUser()));
        }
        if (entity.getToken() != null) {
            stmt.bindString(3, entity.getToken());
        }
        if (entity.getSuperUserToken() != null) {
            stmt.bindString(4, entity.getSuperUserToken());
        }
        stmt.bindLong(5, entity.getExpiresIn());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Account readEntity(Cursor cursor, int offset) {
        return new Account(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : userConverter.convertToEntityProperty(cursor.getString(offset + 1)), // user
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // token
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // superUserToken
                cursor.getLong(offset + 4) // expiresIn
        );
    }

    @Override
    public void readEntity(Cursor cursor, Account entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUser(cursor.isNull(offset + 1) ? null : userConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSuperUserToken(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExpiresIn(cursor.getLong(offset + 4));
    }

    @Override
    protected final String updateKeyAfterInsert(Account entity, long rowId) {
        return entity.getId();
    }

    @Override
    public String getKey(Account entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Account entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

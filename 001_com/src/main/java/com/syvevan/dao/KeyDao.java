/*
 * Maps Key entities to and from the "KEY" SQLite table through greenDAO's AbstractDao. createTable
 * and dropTable manage the schema. The two bindValues methods copy entity fields into a prepared
 * statement at 1-based indices, and the readEntity methods and readKey rebuild fields from cursor
 * columns at 0-based offsets. Fields holding objects or lists (lock, owner, createdBy, role,
 * settings, packageBean, keys, config, core, skin) pass through the converter fields into TEXT
 * columns on write and back on read. The string id is the primary key, so the caller must set it
 * before insert; the database does not generate it.
 */
package com.syvevan.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syvevan.entity.Config;
import com.syvevan.entity.Core;
import com.syvevan.entity.Key;
import com.syvevan.entity.Lock;
import com.syvevan.entity.PackageBean;
import com.syvevan.entity.PackageKey;
import com.syvevan.entity.Role;
import com.syvevan.entity.Settings;
import com.syvevan.entity.Skin;
import com.syvevan.entity.User;
import com.quamenia.ad.ConfigConverter;
import com.quamenia.ad.CoreConverter;
import com.quamenia.ad.LockConverter;
import com.quamenia.ad.PackageBeanConverter;
import com.quamenia.ad.KeysConverter;
import com.quamenia.ad.RoleConverter;
import com.quamenia.ad.SettingsConverter;
import com.quamenia.ad.SkinConverter;
import com.quamenia.ad.UserConverter;
import com.quamenia.ad.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

/** 
 * DAO for table "KEY".
*/
public class KeyDao extends AbstractDao<Key, String> {

    /**
     * createTable and dropTable spell out the same table name as a literal, so this constant and
     * those two strings have to be changed together.
     */
    public static final String TABLENAME = "KEY";

    /**
     * Properties of entity Key.
    */
    public static class Properties {
        /**
         * The numbers 0 to 22 give each property's position, and they must match the column order
         * in createTable. The bind index in both bindValues is that number plus one, and the cursor offset
         * in readEntity is the number itself. For example, Version is 11, bound at 12 and read at
         * offset + 11. Reordering or inserting a property without shifting all four places
         * misaligns every later column.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property OpenKeyId = new Property(2, String.class, "openKeyId", false, "OPEN_KEY_ID");
        public final static Property Lock = new Property(3, String.class, "lock", false, "LOCK");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Owner = new Property(5, String.class, "owner", false, "OWNER");
        public final static Property CreatedBy = new Property(6, String.class, "createdBy", false, "CREATED_BY");
        public final static Property CreatedAt = new Property(7, String.class, "createdAt", false, "CREATED_AT");
        public final static Property ValidBegin = new Property(8, String.class, "validBegin", false, "VALID_BEGIN");
        public final static Property ValidEnd = new Property(9, String.class, "validEnd", false, "VALID_END");
        public final static Property Role = new Property(10, String.class, "role", false, "ROLE");
        /**
         * Version, Status and KeyCheckOpt are the only primitive-typed properties, and they match
         * the three NOT NULL INTEGER columns in createTable.
         */
        public final static Property Version = new Property(11, int.class, "version", false, "VERSION");
        public final static Property Settings = new Property(12, String.class, "settings", false, "SETTINGS");
        /**
         * The column name here is PACKAGE, not PACKAGE_BEAN, so raw SQL or column-name lookups for
         * this field must use PACKAGE.
         */
        public final static Property PackageBean = new Property(13, String.class, "packageBean", false, "PACKAGE");
        public final static Property Keys = new Property(14, String.class, "keys", false, "KEYS");
        public final static Property Status = new Property(15, int.class, "status", false, "STATUS");
        public final static Property Config = new Property(16, String.class, "config", false, "CONFIG");
        public final static Property Core = new Property(17, String.class, "core", false, "CORE");
        public final static Property Skin = new Property(18, String.class, "skin", false, "SKIN");
        /**
         * Stored as an INTEGER column: bindValues writes 1 or 0, and readEntity treats any nonzero
         * value as true.
         */
        public final static Property KeyCheckOpt = new Property(19, boolean.class, "keyCheckOpt", false, "KEY_CHECK_OPT");
        public final static Property IsLeOrZhi = new Property(20, String.class, "isLeOrZhi", false, "IS_LE_OR_ZHI");
        public final static Property KeyCaseId = new Property(21, String.class, "KeyCaseId", false, "KEY_CASE_ID");
        public final static Property DeviceName = new Property(22, String.class, "DeviceName", false, "DEVICE_NAME");
    }

    /**
     * One converter per converted column, each used both to write a TEXT value in bindValues and
     * to parse it back in readEntity. A value only survives a save and reload if the converter's
     * two directions round-trip.
     */
    private final LockConverter lockConverter = new LockConverter();
    /**
     * Owner and createdBy hold the same User type but each has its own converter instance, so the
     * two columns share one stored format.
     */
    private final UserConverter ownerConverter = new UserConverter();
    private final UserConverter createdByConverter = new UserConverter();
    private final RoleConverter roleConverter = new RoleConverter();
    private final SettingsConverter settingsConverter = new SettingsConverter();
    private final PackageBeanConverter packageBeanConverter = new PackageBeanConverter();
    private final KeysConverter keysConverter = new KeysConverter();
    private final ConfigConverter configConverter = new ConfigConverter();
    private final CoreConverter coreConverter = new CoreConverter();
    private final SkinConverter skinConverter = new SkinConverter();

    /**
     * Builds the DAO from the table configuration alone, with no session passed to the superclass.
     */
    public KeyDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the DaoSession to AbstractDao so the DAO is tied to that session.
     */
    public KeyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "KEY" and does
        // nothing if the table is already there. With false it begins CREATE TABLE "KEY" and fails
        // when the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in Properties order, 0 to 22. ID is TEXT PRIMARY KEY NOT NULL, so a
        // row cannot be stored without a string id.
        db.execSQL("CREATE TABLE " + constraint + "\"KEY\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"TYPE\" TEXT," + // 1: type
                "\"OPEN_KEY_ID\" TEXT," + // 2: openKeyId
                "\"LOCK\" TEXT," + // 3: lock
                "\"NAME\" TEXT," + // 4: name
                "\"OWNER\" TEXT," + // 5: owner
                "\"CREATED_BY\" TEXT," + // 6: createdBy
                "\"CREATED_AT\" TEXT," + // 7: createdAt
                "\"VALID_BEGIN\" TEXT," + // 8: validBegin
                "\"VALID_END\" TEXT," + // 9: validEnd
                "\"ROLE\" TEXT," + // 10: role
                "\"VERSION\" INTEGER NOT NULL ," + // 11: version
                "\"SETTINGS\" TEXT," + // 12: settings
                "\"PACKAGE\" TEXT," + // 13: packageBean
                "\"KEYS\" TEXT," + // 14: keys
                "\"STATUS\" INTEGER NOT NULL ," + // 15: status
                "\"CONFIG\" TEXT," + // 16: config
                "\"CORE\" TEXT," + // 17: core
                "\"SKIN\" TEXT," + // 18: skin
                "\"KEY_CHECK_OPT\" INTEGER NOT NULL ," + // 19: keyCheckOpt
                "\"IS_LE_OR_ZHI\" TEXT," + // 20: isLeOrZhi
                "\"KEY_CASE_ID\" TEXT," + // 21: KeyCaseId
                "\"DEVICE_NAME\" TEXT);"); // 22: DeviceName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this runs DROP TABLE IF EXISTS "KEY", which succeeds on a missing
        // table. With false, dropping a missing table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KEY\"";
        db.execSQL(sql);
    }

    /** Binds the entity's column values to the statement. */
    @Override
    public final void bindValues(DatabaseStatement stmt, Key entity) {
        // A statement is reused across entities, and null fields below are skipped rather than
        // bound. Clearing first makes every skipped slot NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound and therefore NULL, and the database rejects that
        // row because ID is NOT NULL.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String openKeyId = entity.getOpenKeyId();
        if (openKeyId != null) {
            stmt.bindString(3, openKeyId);
        }
 
        Lock lock = entity.getLock();
        if (lock != null) {
            // Lock is property 3, so it binds at index 4, and the converter's string form is
            // written, not the object.
            stmt.bindString(4, lockConverter.convertToDatabaseValue(lock));
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        User owner = entity.getOwner();
        if (owner != null) {
            stmt.bindString(6, ownerConverter.convertToDatabaseValue(owner));
        }
 
        User createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(7, createdByConverter.convertToDatabaseValue(createdBy));
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(8, createdAt);
        }
 
        String validBegin = entity.getValidBegin();
        if (validBegin != null) {
            stmt.bindString(9, validBegin);
        }
 
        String validEnd = entity.getValidEnd();
        if (validEnd != null) {
            stmt.bindString(10, validEnd);
        }
 
        Role role = entity.getRole();
        if (role != null) {
            stmt.bindString(11, roleConverter.convertToDatabaseValue(role));
        }
        // Bound with no null check because the field is a primitive int; bindLong widens it. For
        // example, version 7 is stored as INTEGER 7 at index 12.
        stmt.bindLong(12, entity.getVersion());
 
        Settings settings = entity.getSettings();
        if (settings != null) {
            stmt.bindString(13, settingsConverter.convertToDatabaseValue(settings));
        }
 
        PackageBean packageBean = entity.getPackageBean();
        if (packageBean != null) {
            stmt.bindString(14, packageBeanConverter.convertToDatabaseValue(packageBean));
        }
 
        // The whole list is turned into one string by keysConverter and stored in the single KEYS
        // column. A null list stores NULL, which readEntity turns back into null.
        List<PackageKey> keys = entity.getKeys();
        if (keys != null) {
            stmt.bindString(15, keysConverter.convertToDatabaseValue(keys));
        }
        stmt.bindLong(16, entity.getStatus());
 
        Config config = entity.getConfig();
        if (config != null) {
            stmt.bindString(17, configConverter.convertToDatabaseValue(config));
        }
 
        Core core = entity.getCore();
        if (core != null) {
            stmt.bindString(18, coreConverter.convertToDatabaseValue(core));
        }
 
        Skin skin = entity.getSkin();
        if (skin != null) {
            stmt.bindString(19, skinConverter.convertToDatabaseValue(skin));
        }
        // Booleans are stored as 1L for true and 0L for false, since the column is INTEGER.
        stmt.bindLong(20, entity.getKeyCheckOpt() ? 1L: 0L);
 
        String isLeOrZhi = entity.getIsLeOrZhi();
        if (isLeOrZhi != null) {
            stmt.bindString(21, isLeOrZhi);
        }
 
        String KeyCaseId = entity.getKeyCaseId();
        if (KeyCaseId != null) {
            stmt.bindString(22, KeyCaseId);
        }
 
        String DeviceName = entity.getDeviceName();
        if (DeviceName != null) {
            // DeviceName is property 22, the last, so 23 is the highest bind index used; a new
            // column would go at 24 in both bindValues methods.
            stmt.bindString(23, DeviceName);
        }
    }

    /** Binds the entity's column values to the platform statement. */
    @Override
    public final void bindValues(SQLiteStatement stmt, Key entity) {
        // This mirrors the other bindValues field for field with the same indices 1 to 23. Any column change has to
        // be made in both methods.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String openKeyId = entity.getOpenKeyId();
        if (openKeyId != null) {
            stmt.bindString(3, openKeyId);
        }
 
        Lock lock = entity.getLock();
        if (lock != null) {
            stmt.bindString(4, lockConverter.convertToDatabaseValue(lock));
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        User owner = entity.getOwner();
        if (owner != null) {
            stmt.bindString(6, ownerConverter.convertToDatabaseValue(owner));
        }
 
        User createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(7, createdByConverter.convertToDatabaseValue(createdBy));
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(8, createdAt);
        }
 
        String validBegin = entity.getValidBegin();
        if (validBegin != null) {
            stmt.bindString(9, validBegin);
        }
 
        String validEnd = entity.getValidEnd();
        if (validEnd != null) {
            stmt.bindString(10, validEnd);
        }
 
        Role role = entity.getRole();
        if (role != null) {
            stmt.bindString(11, roleConverter.convertToDatabaseValue(role));
        }
        // The three primitive fields are bound unconditionally at the same indices as above: 12
        // for version, 16 for status and 20 for keyCheckOpt.
        stmt.bindLong(12, entity.getVersion());
 
        Settings settings = entity.getSettings();
        if (settings != null) {
            stmt.bindString(13, settingsConverter.convertToDatabaseValue(settings));
        }
 
        PackageBean packageBean = entity.getPackageBean();
        if (packageBean != null) {
            stmt.bindString(14, packageBeanConverter.convertToDatabaseValue(packageBean));
        }
 
        List<PackageKey> keys = entity.getKeys();
        if (keys != null) {
            stmt.bindString(15, keysConverter.convertToDatabaseValue(keys));
        }
        stmt.bindLong(16, entity.getStatus());
 
        Config config = entity.getConfig();
        if (config != null) {
            stmt.bindString(17, configConverter.convertToDatabaseValue(config));
        }
 
        Core core = entity.getCore();
        if (core != null) {
            stmt.bindString(18, coreConverter.convertToDatabaseValue(core));
        }
 
        Skin skin = entity.getSkin();
        if (skin != null) {
            stmt.bindString(19, skinConverter.convertToDatabaseValue(skin));
        }
        // Same 1L or 0L encoding as the other method, so either statement type writes the same
        // stored value.
        stmt.bindLong(20, entity.getKeyCheckOpt() ? 1L: 0L);
 
        String isLeOrZhi = entity.getIsLeOrZhi();
        if (isLeOrZhi != null) {
            stmt.bindString(21, isLeOrZhi);
        }
 
        String KeyCaseId = entity.getKeyCaseId();
        if (KeyCaseId != null) {
            stmt.bindString(22, KeyCaseId);
        }
 
        String DeviceName = entity.getDeviceName();
        if (DeviceName != null) {
            stmt.bindString(23, DeviceName);
        }
    }

    /** The key is the entity's own id, not the inserted row id. */
    @Override
    public final String updateKeyAfterInsert(Key entity, long rowId) {
        // The primary key is the TEXT id, not SQLite's integer rowid, so the row id is ignored and
        // the key is the id the entity already carries.
        return entity.getId();
    }
    
    @Override
    public String getKey(Key entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Key entity) {
        // An entity with a null id counts as having no key; one with any non-null id, even one not
        // yet stored, counts as keyed.
        return entity.getId() != null;
    }

    /** Entities of this table can be updated. */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public Key readEntity(Cursor cursor, int offset) {
        // Arguments follow the Key constructor's parameter order, which matches column order. Each
        // nullable column is tested with isNull first, so a stored NULL becomes null and is never
        // handed to getString or a converter. The offset is where this table's columns start in
        // the row: with offset 0, status is read from column 15, and with offset 5 it is read from
        // column 20.
        Key entity = new Key(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // openKeyId
            cursor.isNull(offset + 3) ? null : lockConverter.convertToEntityProperty(cursor.getString(offset + 3)), // lock
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : ownerConverter.convertToEntityProperty(cursor.getString(offset + 5)), // owner
            cursor.isNull(offset + 6) ? null : createdByConverter.convertToEntityProperty(cursor.getString(offset + 6)), // createdBy
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // createdAt
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // validBegin
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // validEnd
            cursor.isNull(offset + 10) ? null : roleConverter.convertToEntityProperty(cursor.getString(offset + 10)), // role
            cursor.getInt(offset + 11), // version
            cursor.isNull(offset + 12) ? null : settingsConverter.convertToEntityProperty(cursor.getString(offset + 12)), // settings
            cursor.isNull(offset + 13) ? null : packageBeanConverter.convertToEntityProperty(cursor.getString(offset + 13)), // packageBean
            cursor.isNull(offset + 14) ? null : keysConverter.convertToEntityProperty(cursor.getString(offset + 14)), // keys
            cursor.getInt(offset + 15), // status
            cursor.isNull(offset + 16) ? null : configConverter.convertToEntityProperty(cursor.getString(offset + 16)), // config
            cursor.isNull(offset + 17) ? null : coreConverter.convertToEntityProperty(cursor.getString(offset + 17)), // core
            cursor.isNull(offset + 18) ? null : skinConverter.convertToEntityProperty(cursor.getString(offset + 18)), // skin
            cursor.getShort(offset + 19) != 0, // keyCheckOpt
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // isLeOrZhi
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // KeyCaseId
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22) // DeviceName
        );
        // Returns a new instance. The other readEntity overload instead fills an existing object.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Key entity, int offset) {
        // Refreshes an existing entity in place from the same column positions. It overwrites
        // every field, id included, and sets columns that hold NULL to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOpenKeyId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLock(cursor.isNull(offset + 3) ? null : lockConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOwner(cursor.isNull(offset + 5) ? null : ownerConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setCreatedBy(cursor.isNull(offset + 6) ? null : createdByConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setCreatedAt(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setValidBegin(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setValidEnd(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRole(cursor.isNull(offset + 10) ? null : roleConverter.convertToEntityProperty(cursor.getString(offset + 10)));
        // The three NOT NULL columns are read directly with no isNull check, because the schema
        // keeps them from holding NULL.
        entity.setVersion(cursor.getInt(offset + 11));
        entity.setSettings(cursor.isNull(offset + 12) ? null : settingsConverter.convertToEntityProperty(cursor.getString(offset + 12)));
        entity.setPackageBean(cursor.isNull(offset + 13) ? null : packageBeanConverter.convertToEntityProperty(cursor.getString(offset + 13)));
        // The KEYS text is parsed back into a list by keysConverter. A NULL column gives a null
        // list, not an empty one.
        entity.setKeys(cursor.isNull(offset + 14) ? null : keysConverter.convertToEntityProperty(cursor.getString(offset + 14)));
        entity.setStatus(cursor.getInt(offset + 15));
        entity.setConfig(cursor.isNull(offset + 16) ? null : configConverter.convertToEntityProperty(cursor.getString(offset + 16)));
        entity.setCore(cursor.isNull(offset + 17) ? null : coreConverter.convertToEntityProperty(cursor.getString(offset + 17)));
        entity.setSkin(cursor.isNull(offset + 18) ? null : skinConverter.convertToEntityProperty(cursor.getString(offset + 18)));
        // Read as a short and compared with zero, so a stored 1 gives true, 0 gives false, and any
        // other nonzero value also gives true.
        entity.setKeyCheckOpt(cursor.getShort(offset + 19) != 0);
        entity.setIsLeOrZhi(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setKeyCaseId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setDeviceName(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
     }
    
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the id column at the offset, giving the key without running any converters or
        // building an entity; a NULL id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

}

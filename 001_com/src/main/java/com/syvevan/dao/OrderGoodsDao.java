package com.syvevan.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syvevan.entity.OrderGoods;
import com.quamenia.ad.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ORDER_GOODS" (the shopping cart), keyed by the spec id.
 */
public class OrderGoodsDao extends AbstractDao<OrderGoods, String> {

    public static final String TABLENAME = "ORDER_GOODS";

    public static class Properties {
        public final static Property SpecId = new Property(0, String.class, "specId", true, "SPEC_ID");
        public final static Property GoodsId = new Property(1, String.class, "goodsId", false, "GOODS_ID");
        public final static Property GoodsName = new Property(2, String.class, "goodsName", false, "GOODS_NAME");
        public final static Property SpecName = new Property(3, String.class, "specName", false, "SPEC_NAME");
        public final static Property SpecPrice = new Property(4, float.class, "specPrice", false, "SPEC_PRICE");
        public final static Property Thumbnail = new Property(5, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property Quantity = new Property(6, int.class, "quantity", false, "QUANTITY");
        public final static Property TotalPrice = new Property(7, float.class, "totalPrice", false, "TOTAL_PRICE");
        public final static Property Selected = new Property(8, boolean.class, "selected", false, "SELECTED");
    }

    public OrderGoodsDao(DaoConfig config) {
        super(config);
    }

    public OrderGoodsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_GOODS\" (" +
                "\"SPEC_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: specId
                "\"GOODS_ID\" TEXT," + // 1: goodsId
                "\"GOODS_NAME\" TEXT," + // 2: goodsName
                "\"SPEC_NAME\" TEXT," + // 3: specName
                "\"SPEC_PRICE\" REAL NOT NULL ," + // 4: specPrice
                "\"THUMBNAIL\" TEXT," + // 5: thumbnail
                "\"QUANTITY\" INTEGER NOT NULL ," + // 6: quantity
                "\"TOTAL_PRICE\" REAL NOT NULL ," + // 7: totalPrice
                "\"SELECTED\" INTEGER NOT NULL );"); // 8: selected
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_GOODS\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderGoods entity) {
        stmt.clearBindings();
        if (entity.getSpecId() != null) {
            stmt.bindString(1, entity.getSpecId());
        }
        if (entity.getGoodsId() != null) {
            stmt.bindString(2, entity.getGoodsId());
        }
        if (entity.getGoodsName() != null) {
            stmt.bindString(3, entity.getGoodsName());
        }
        if (entity.getSpecName() != null) {
            stmt.bindString(4, entity.getSpecName());
        }
        stmt.bindDouble(5, entity.getSpecPrice());
        if (entity.getThumbnail() != null) {
            stmt.bindString(6, entity.getThumbnail());
        }
        stmt.bindLong(7, entity.getQuantity());
        stmt.bindDouble(8, entity.getTotalPrice());
        stmt.bindLong(9, entity.isSelected() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderGoods entity) {
        stmt.clearBindings();
        if (entity.getSpecId() != null) {
            stmt.bindString(1, entity.getSpecId());
        }
        if (entity.getGoodsId() != null) {
            stmt.bindString(2, entity.getGoodsId());
        }
        if (entity.getGoodsName() != null) {
            stmt.bindString(3, entity.getGoodsName());
        }
        if (entity.getSpecName() != null) {
            stmt.bindString(4, entity.getSpecName());
        }
        stmt.bindDouble(5, entity.getSpecPrice());
        if (entity.getThumbnail() != null) {
            stmt.bindString(6, entity.getThumbnail());
        }
        stmt.bindLong(7, entity.getQuantity());
        stmt.bindDouble(8, entity.getTotalPrice());
        stmt.bindLong(9, entity.isSelected() ? 1L : 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public OrderGoods readEntity(Cursor cursor, int offset) {
        return new OrderGoods(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // specId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // goodsId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // goodsName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // specName
                cursor.getFloat(offset + 4), // specPrice
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // thumbnail
                cursor.getInt(offset + 6), // quantity
                cursor.getFloat(offset + 7), // totalPrice
                cursor.getShort(offset + 8) != 0 // selected
        );
    }

    @Override
    public void readEntity(Cursor cursor, OrderGoods entity, int offset) {
        entity.setSpecId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGoodsId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGoodsName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSpecName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSpecPrice(cursor.getFloat(offset + 4));
        entity.setThumbnail(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setQuantity(cursor.getInt(offset + 6));
        entity.setTotalPrice(cursor.getFloat(offset + 7));
        entity.setSelected(cursor.getShort(offset + 8) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(OrderGoods entity, long rowId) {
        return entity.getSpecId();
    }

    @Override
    public String getKey(OrderGoods entity) {
        return entity != null ? entity.getSpecId() : null;
    }

    @Override
    public boolean hasKey(OrderGoods entity) {
        return entity.getSpecId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

/*
 * greenDAO mapping between AdInterceptBean and table AD_INTERCEPT_BEAN, with five columns in fixed
 * order: autoincrement id, ad id, position id, bounded type and bounded time as text. The
 * Properties ordinals, the CREATE TABLE order, the bind slots (ordinal plus one) and the cursor
 * offsets must stay aligned, so changing one means changing all. onCreate runs only for a new
 * database file, so an existing database keeps its old table.
 */
package com.vallaria.ad.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.vallaria.ad.bean.AdInterceptBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AD_INTERCEPT_BEAN".
 */
public class AdInterceptBeanDao extends AbstractDao<AdInterceptBean, Long> {

    /**
     * The name is also written literally in the createTable and dropTable SQL; a rename must touch
     * both.
     */
    public static final String TABLENAME = "AD_INTERCEPT_BEAN";

    /**
     * Properties of entity AdInterceptBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The boxed Long lets id be null before insert; it is the primary key, mapped to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The primitive fields match NOT NULL columns, while the String time may be null.
         */
        public final static Property AdId = new Property(1, long.class, "adId", false, "AD_ID");
        public final static Property AdPositionId = new Property(2, int.class, "adPositionId", false, "AD_POSITION_ID");
        public final static Property BoundedType = new Property(3, int.class, "boundedType", false, "BOUNDED_TYPE");
        public final static Property BoundedTime = new Property(4, String.class, "boundedTime", false, "BOUNDED_TIME");
    }

    public AdInterceptBeanDao(DaoConfig config) {
        super(config);
    }

    public AdInterceptBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With false, CREATE fails if the table already exists, which is how OpenHelper.onCreate
        // calls it.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"AD_INTERCEPT_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"AD_ID\" INTEGER NOT NULL ," + // 1: adId
                "\"AD_POSITION_ID\" INTEGER NOT NULL ," + // 2: adPositionId
                "\"BOUNDED_TYPE\" INTEGER NOT NULL ," + // 3: boundedType
                "\"BOUNDED_TIME\" TEXT);"); // 4: boundedTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AD_INTERCEPT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AdInterceptBean entity) {
        // Clearing drops values left from the previous entity, which matters when a nullable slot
        // is skipped below.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so SQLite picks the next AUTOINCREMENT rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // int fields widen to long through bindLong.
        stmt.bindLong(2, entity.getAdId());
        stmt.bindLong(3, entity.getAdPositionId());
        stmt.bindLong(4, entity.getBoundedType());
        String boundedTime = entity.getBoundedTime();
        // A null time leaves slot 5 NULL, matching the nullable TEXT column.
        if (boundedTime != null) {
            stmt.bindString(5, boundedTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AdInterceptBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAdId());
        stmt.bindLong(3, entity.getAdPositionId());
        stmt.bindLong(4, entity.getBoundedType());
        String boundedTime = entity.getBoundedTime();
        if (boundedTime != null) {
            stmt.bindString(5, boundedTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the column where this entity starts in the cursor, so the id is at offset plus
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AdInterceptBean readEntity(Cursor cursor, int offset) {
        // Columns offset+1 to offset+4 follow the Properties ordinals.
        AdInterceptBean entity = new AdInterceptBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // adId
            cursor.getInt(offset + 2), // adPositionId
            cursor.getInt(offset + 3), // boundedType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // boundedTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AdInterceptBean entity, int offset) {
        // Refills an existing entity in place instead of creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAdId(cursor.getLong(offset + 1));
        entity.setAdPositionId(cursor.getInt(offset + 2));
        entity.setBoundedType(cursor.getInt(offset + 3));
        entity.setBoundedTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(AdInterceptBean entity, long rowId) {
        // The new rowid becomes the entity's id, so later update or delete calls find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AdInterceptBean entity) {
        // Null is tolerated here, but hasKey dereferences its argument.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AdInterceptBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True allows update() on these entities.
        return true;
    }

}

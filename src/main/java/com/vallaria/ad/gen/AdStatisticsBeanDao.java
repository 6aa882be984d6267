/*
 * greenDAO mapping between AdStatisticsBean and table AD_STATISTICS_BEAN: autoincrement id, ad id,
 * position id, event type, and a numeric bounded time. Unlike the intercept table, every non-key
 * column is NOT NULL, so bindValues binds all of them unconditionally and readEntity reads them
 * without null checks. Properties ordinals, column order, bind slots and cursor offsets must
 * change together, and onCreate only builds the table for a new database file.
 */
package com.vallaria.ad.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.vallaria.ad.bean.AdStatisticsBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AD_STATISTICS_BEAN".
 */
public class AdStatisticsBeanDao extends AbstractDao<AdStatisticsBean, Long> {

    /**
     * Repeated literally in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "AD_STATISTICS_BEAN";

    /**
     * Properties of entity AdStatisticsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * id is boxed so it can stay null until insert; the other properties use primitive types.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AdId = new Property(1, long.class, "adId", false, "AD_ID");
        public final static Property PositionId = new Property(2, int.class, "positionId", false, "POSITION_ID");
        public final static Property EventType = new Property(3, int.class, "eventType", false, "EVENT_TYPE");
        /**
         * A long here, unlike the text column of the same name in the intercept table.
         */
        public final static Property BoundedTime = new Property(4, long.class, "boundedTime", false, "BOUNDED_TIME");
    }

    public AdStatisticsBeanDao(DaoConfig config) {
        super(config);
    }

    public AdStatisticsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // OpenHelper passes false, so an existing table makes the CREATE fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"AD_STATISTICS_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"AD_ID\" INTEGER NOT NULL ," + // 1: adId
                "\"POSITION_ID\" INTEGER NOT NULL ," + // 2: positionId
                "\"EVENT_TYPE\" INTEGER NOT NULL ," + // 3: eventType
                "\"BOUNDED_TIME\" INTEGER NOT NULL);"); // 4: boundedTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AD_STATISTICS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AdStatisticsBean entity) {
        // Clears earlier values so only this entity's fields are bound.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, letting SQLite assign the next rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAdId());
        stmt.bindLong(3, entity.getPositionId());
        stmt.bindLong(4, entity.getEventType());
        // Always bound, since boundedTime is a primitive long and the column is NOT NULL.
        stmt.bindLong(5, entity.getBoundedTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AdStatisticsBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAdId());
        stmt.bindLong(3, entity.getPositionId());
        stmt.bindLong(4, entity.getEventType());
        stmt.bindLong(5, entity.getBoundedTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key lives at the entity's start offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AdStatisticsBean readEntity(Cursor cursor, int offset) {
        // The cursor order offset+0 to offset+4 must match the CREATE TABLE column order.
        AdStatisticsBean entity = new AdStatisticsBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // adId
            cursor.getInt(offset + 2), // positionId
            cursor.getInt(offset + 3), // eventType
            cursor.getLong(offset + 4) // boundedTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AdStatisticsBean entity, int offset) {
        // Overwrites every field of an entity already in memory.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAdId(cursor.getLong(offset + 1));
        entity.setPositionId(cursor.getInt(offset + 2));
        entity.setEventType(cursor.getInt(offset + 3));
        entity.setBoundedTime(cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(AdStatisticsBean entity, long rowId) {
        // The insert's rowid becomes the id so the entity can be updated or deleted later.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AdStatisticsBean entity) {
        // Returns null for a null entity, unlike hasKey.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AdStatisticsBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

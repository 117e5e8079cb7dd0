/*
 * Maps PortalHideEntity objects to the two-column PORTAL_HIDE_DB table through greenDAO's
 * AbstractDao: a text ID primary key and a JSON_STRING text value. The base class calls bindValues
 * on writes and readKey and readEntity on reads, using column 0 for ID and column 1 for
 * JSON_STRING. The key comes from the caller, so inserts never change the entity.
 */
package com.zallavo.im.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zallavo.im.model.workportal.bean.entity.PortalHideEntity;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "PORTAL_HIDE_DB".
 */
public class PortalHideDbDao extends org.greenrobot.greendao.AbstractDao<PortalHideEntity, String> {

    public static final String TABLENAME = "PORTAL_HIDE_DB";

    /**
     * Properties of entity PortalHideEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is cursor offset 0 and statement index 1; the true flag marks ID as the key
         * that getKey returns.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property JsonString = new Property(1, String.class, "jsonString", false, "JSON_STRING");
    }


    public PortalHideDbDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public PortalHideDbDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // A null id fails the NOT NULL constraint, and a repeated id fails the primary key on a
        // plain insert; JSON_STRING may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PORTAL_HIDE_DB\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: id
                "\"JSON_STRING\" TEXT);"); // 1: jsonString
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PORTAL_HIDE_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PortalHideEntity entity) {
        // Clearing the reused statement first makes a null id or jsonString become SQL NULL rather
        // than the previous entity's value.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String jsonString = entity.getJsonString();
        if (jsonString != null) {
            stmt.bindString(2, jsonString);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PortalHideEntity entity) {
        // Mirrors the DatabaseStatement overload; both must bind ID at index 1 and JSON_STRING at
        // index 2.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String jsonString = entity.getJsonString();
        if (jsonString != null) {
            stmt.bindString(2, jsonString);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public PortalHideEntity readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and fills it through the three-argument readEntity, so the
        // columns are read in one place.
        PortalHideEntity entity = new PortalHideEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PortalHideEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setJsonString(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(PortalHideEntity entity, long rowId) {
        // The text id is set by the caller, so the SQLite rowId is ignored.
        return entity.getId();
    }

    @Override
    public String getKey(PortalHideEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PortalHideEntity entity) {
        // Requires a non-null entity, while getKey returns null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class refill existing PortalHideEntity instances from the
        // cursor.
        return true;
    }

}

/*
 * Maps PortalCardEntity objects to the PORTAL_CARD_DB table through greenDAO's AbstractDao,
 * storing a text ID key, a long APPID and a JSON_STRING text column. The base class calls
 * bindValues on writes and readKey and readEntity on reads, all in the shared column order ID,
 * APPID, JSON_STRING. Keys are caller-supplied text, so inserts leave the entity unchanged.
 */
package com.zallavo.im.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zallavo.im.model.workportal.bean.entity.PortalCardEntity;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "PORTAL_CARD_DB".
 */
public class PortalCardDbDao extends org.greenrobot.greendao.AbstractDao<PortalCardEntity, String> {

    public static final String TABLENAME = "PORTAL_CARD_DB";

    /**
     * Properties of entity PortalCardEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        /**
         * Declared as a primitive long, matching APPID INTEGER NOT NULL in the table.
         */
        public final static Property Appid = new Property(1, long.class, "appid", false, "APPID");
        public final static Property JsonString = new Property(2, String.class, "jsonString", false, "JSON_STRING");
    }


    public PortalCardDbDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public PortalCardDbDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // A null id leaves index 1 unbound, and the insert fails NOT NULL. APPID is bound on every
        // write, so it is never left empty.
        db.execSQL("CREATE TABLE " + constraint + "\"PORTAL_CARD_DB\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: id
                "\"APPID\" INTEGER NOT NULL ," + // 1: appid
                "\"JSON_STRING\" TEXT);"); // 2: jsonString
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PORTAL_CARD_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PortalCardEntity entity) {
        // Clearing the old bindings makes a null id or jsonString become SQL NULL, rather than a
        // value from the statement's previous use.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        // Bound without a null check because the property type is a primitive long.
        stmt.bindLong(2, entity.getAppid());

        String jsonString = entity.getJsonString();
        if (jsonString != null) {
            stmt.bindString(3, jsonString);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PortalCardEntity entity) {
        // Mirrors the DatabaseStatement overload; both must bind ID, APPID and JSON_STRING at
        // indexes 1, 2 and 3.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getAppid());

        String jsonString = entity.getJsonString();
        if (jsonString != null) {
            stmt.bindString(3, jsonString);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public PortalCardEntity readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and fills it through the three-argument readEntity.
        PortalCardEntity entity = new PortalCardEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PortalCardEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // Read with getLong and no null check because APPID is NOT NULL.
        entity.setAppid(cursor.getLong(offset + 1));
        entity.setJsonString(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final String updateKeyAfterInsert(PortalCardEntity entity, long rowId) {
        // The text id is set by the caller, so the SQLite rowId is not used.
        return entity.getId();
    }

    @Override
    public String getKey(PortalCardEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PortalCardEntity entity) {
        // Requires a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class refill existing PortalCardEntity instances in place.
        return true;
    }

}

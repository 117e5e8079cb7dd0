/*
 * Maps PortalTabEntity objects to the PORTAL_TAB_DB table, keyed by a text id. Properties gives
 * each column an ordinal that is also its cursor offset, and binding uses that ordinal plus one
 * because SQLite bind indices start at 1. Writes go through bindValues and reads through readKey
 * and readEntity. Because the key is a string the entity supplies, the row id SQLite assigns on
 * insert is never used as the key.
 */
package com.zallavo.im.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zallavo.im.model.workportal.bean.entity.PortalTabEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PortalTabDbDao extends AbstractDao<PortalTabEntity, String> {

    public static final String TABLENAME = "PORTAL_TAB_DB";

    /**
     * Properties of entity PortalTabDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 must keep the column order of createTable, because readEntity reads at
         * offset plus ordinal and bindValues binds at ordinal plus one.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Appid = new Property(1, long.class, "appid", false, "APPID");
        public final static Property JsonString = new Property(2, String.class, "jsonString", false, "JSON_STRING");
    }


    public PortalTabDbDao(DaoConfig config) {
        super(config);
    }

    public PortalTabDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is NOT NULL, so an entity whose id is null cannot be inserted: bindValues leaves that
        // slot unbound, which SQLite treats as NULL, and the constraint rejects the row.
        db.execSQL("CREATE TABLE " + constraint + "\"PORTAL_TAB_DB\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: id
                "\"APPID\" INTEGER NOT NULL ," + // 1: appid
                "\"JSON_STRING\" TEXT);"); // 2: jsonString
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PORTAL_TAB_DB\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PortalTabEntity entity) {
        // Statements are reused across entities, so clearing first stops a null field from keeping
        // the previous value. For example, after binding id "a" with JSON "{}", an entity with id
        // "b" and null JSON binds "b", its appid and NULL.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        // appid is a primitive long in a NOT NULL column, so it is always bound, and it is read
        // back with getLong without a null check.
        stmt.bindLong(2, entity.getAppid());

        String jsonString = entity.getJsonString();
        if (jsonString != null) {
            stmt.bindString(3, jsonString);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public PortalTabEntity readEntity(Cursor cursor, int offset) {
        PortalTabEntity entity = new PortalTabEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, PortalTabEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAppid(cursor.getLong(offset + 1));
        entity.setJsonString(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final String updateKeyAfterInsert(PortalTabEntity entity, long rowId) {
        // Ignores rowId and returns the entity's own id, since the text id, not the SQLite row id,
        // is the key.
        return entity.getId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(PortalTabEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PortalTabEntity entity) {
        // Unlike getKey, this does not accept a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Binds exactly as the DatabaseStatement overload above, but for a raw Android
     * SQLiteStatement; the two must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PortalTabEntity entity) {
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

}

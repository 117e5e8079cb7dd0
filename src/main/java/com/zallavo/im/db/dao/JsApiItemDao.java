/*
 * Maps JsApiItem name and value pairs to the JS_API_ITEM table through greenDAO's AbstractDao,
 * with the text name as the primary key. The base class uses bindValues when writing and
 * readEntity when building objects from cursor rows. Because the key is caller-chosen text,
 * inserts never change the entity. Column 0 is NAME and column 1 is VALUE throughout Properties,
 * the table text, the bind indexes and the cursor offsets.
 */
package com.zallavo.im.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zallavo.im.db.entity.JsApiItem;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "JS_API_ITEM".
 */
public class JsApiItemDao extends org.greenrobot.greendao.AbstractDao<JsApiItem, String> {

    public static final String TABLENAME = "JS_API_ITEM";

    /**
     * Properties of entity JsApiItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Name = new Property(0, String.class, "name", true, "NAME");
        public final static Property Value = new Property(1, String.class, "value", false, "VALUE");
    }

    public JsApiItemDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public JsApiItemDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // As the primary key, NAME rejects a repeated name on a plain insert, and a null name
        // fails NOT NULL. VALUE may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"JS_API_ITEM\" (" +
                "\"NAME\" TEXT PRIMARY KEY NOT NULL ," + // 0: name
                "\"VALUE\" TEXT);"); // 1: value
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JS_API_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JsApiItem entity) {
        // Clearing first turns a null name or value into SQL NULL, instead of a value left from
        // the statement's last use.
        stmt.clearBindings();

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JsApiItem entity) {
        // Must stay in step with the DatabaseStatement overload above, binding name at index 1 and
        // value at index 2.
        stmt.clearBindings();

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public JsApiItem readEntity(Cursor cursor, int offset) {
        // Builds the entity through its two-argument constructor rather than setters; the argument
        // order must match the column order, name first and then value.
        JsApiItem entity = new JsApiItem(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // name
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // value
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, JsApiItem entity, int offset) {
        // Refills an existing instance through setters, reading the same offsets as the
        // constructor path above.
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(JsApiItem entity, long rowId) {
        // The name comes from the caller, so the SQLite rowId is not used.
        return entity.getName();
    }

    @Override
    public String getKey(JsApiItem entity) {
        if (entity != null) {
            return entity.getName();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JsApiItem entity) {
        // Requires a non-null entity, while getKey returns null for one.
        return entity.getName() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class refill existing JsApiItem instances in place.
        return true;
    }

}

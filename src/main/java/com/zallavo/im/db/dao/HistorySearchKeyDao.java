/*
 * Maps SearchCondition objects to HISTORY_SEARCH_KEY rows through greenDAO's AbstractDao. The
 * entity's long time value serves as the INTEGER _id primary key, alongside a key text column and
 * an int type column. The base class binds entities with bindValues on writes and rebuilds them
 * with readEntity from cursors. After an insert, updateKeyAfterInsert copies the row id SQLite
 * reports back into time.
 */
package com.zallavo.im.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zallavo.im.ui.search.enums.SearchCondition;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "HISTORY_SEARCH_KEY".
 */
public class HistorySearchKeyDao extends org.greenrobot.greendao.AbstractDao<SearchCondition, Long> {

    public static final String TABLENAME = "HISTORY_SEARCH_KEY";

    /**
     * Properties of entity SearchCondition.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The time field is stored in the _id column, not in a column named TIME, so a query on
         * Properties.Time filters _id.
         */
        public final static Property Time = new Property(0, long.class, "time", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
    }


    public HistorySearchKeyDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public HistorySearchKeyDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // KEY is UNIQUE, so a plain insert of a second row with the same non-null key text
        // violates the constraint; SQLite still allows several rows whose KEY is NULL. INTEGER
        // PRIMARY KEY makes _id the table's rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_SEARCH_KEY\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: time
                "\"KEY\" TEXT UNIQUE ," + // 1: key
                "\"TYPE\" INTEGER NOT NULL );"); // 2: type
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_SEARCH_KEY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchCondition entity) {
        stmt.clearBindings();
        // time and type are primitives and are always bound; only key can be left as NULL, which
        // clearBindings ensures.
        stmt.bindLong(1, entity.getTime());

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
        stmt.bindLong(3, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchCondition entity) {
        stmt.clearBindings();
        // Mirrors the DatabaseStatement overload; both must bind _id, KEY and TYPE at indexes 1, 2
        // and 3.
        stmt.bindLong(1, entity.getTime());

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
        stmt.bindLong(3, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id is declared NOT NULL, so it is read as a long with no null check.
        return cursor.getLong(offset + 0);
    }

    @Override
    public SearchCondition readEntity(Cursor cursor, int offset) {
        SearchCondition entity = new SearchCondition();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchCondition entity, int offset) {
        entity.setTime(cursor.getLong(offset + 0));
        // key and type are set through withKey and withType rather than through set methods.
        entity.withKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.withType(cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(SearchCondition entity, long rowId) {
        // Because _id is the rowid, the row id reported after an insert is the stored time value.
        // Writing it back keeps the entity in step: an insert bound with time 42 gets row id 42
        // and returns 42.
        entity.setTime(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchCondition entity) {
        if (entity != null) {
            // Returns the boxed time value; only a null entity yields null.
            return entity.getTime();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchCondition entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class refill existing SearchCondition instances from the
        // cursor.
        return true;
    }

}

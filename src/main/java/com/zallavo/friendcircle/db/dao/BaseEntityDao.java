/*
 * Common base of the moment DAOs. Each subclass lists its columns as Properties and returns its
 * values in that same order. This class binds those values, reads rows through newEntity plus
 * readEntity, and builds the CREATE and DROP statements from the Properties.
 */
package com.zallavo.friendcircle.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * What the moment DAOs share: values are bound and tables created from the DAO's Properties, in
 * their ordinal order. Text columns hold Strings, integer columns numbers.
 */
abstract class BaseEntityDao<T, K> extends AbstractDao<T, K> {

    BaseEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** The entity's column values, in the order of the Properties. */
    protected abstract Object[] values(T entity);

    protected abstract T newEntity();

    @Override
    protected final void bindValues(DatabaseStatement stmt, T entity) {
        // Clearing first matters because null values are skipped below; their parameters stay NULL
        // instead of keeping a value from the previous row.
        stmt.clearBindings();
        Object[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof String) {
                // SQLite parameter indexes start at 1, so value i goes to parameter i + 1.
                stmt.bindString(i + 1, (String) values[i]);
            } else if (values[i] instanceof Number) {
                // int and long values are both bound as long; createTable declares every
                // non-String column INTEGER.
                stmt.bindLong(i + 1, ((Number) values[i]).longValue());
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, T entity) {
        // Same binding as the DatabaseStatement version, for the platform SQLiteStatement.
        stmt.clearBindings();
        Object[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof String) {
                stmt.bindString(i + 1, (String) values[i]);
            } else if (values[i] instanceof Number) {
                stmt.bindLong(i + 1, ((Number) values[i]).longValue());
            }
        }
    }

    @Override
    public T readEntity(Cursor cursor, int offset) {
        T entity = newEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO write a key back into the entity after an insert through
        // updateKeyAfterInsert; ImageEntityDao relies on this for its generated id.
        return true;
    }

    static String string(Cursor cursor, int index) {
        // Maps a SQL NULL to a null String explicitly.
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    static void createTable(Database db, boolean ifNotExists, String table, Property... properties) {
        // Example: for LikeEntityDao this builds CREATE TABLE IF NOT EXISTS "LIKE_ENTITY" ("ID"
        // TEXT PRIMARY KEY NOT NULL,"MOMENT_ID" TEXT,"UID" INTEGER NOT NULL,"NAME"
        // TEXT,"CREATED_AT" INTEGER NOT NULL); with columns in the order of the properties
        // argument.
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "")
                .append('"').append(table).append("\" (");
        for (int i = 0; i < properties.length; i++) {
            Property p = properties[i];
            sql.append(i == 0 ? "" : ",").append('"').append(p.columnName).append("\" ")
                    .append(p.type == String.class ? "TEXT" : "INTEGER");
            if (p.primaryKey) {
                // A Long key becomes an auto-assigned rowid alias; any other key must be supplied
                // and non-null. Among non-key columns, primitives are NOT NULL, while boxed types
                // and Strings may hold NULL.
                sql.append(p.type == Long.class ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY NOT NULL");
            } else if (p.type.isPrimitive()) {
                sql.append(" NOT NULL");
            }
        }
        db.execSQL(sql.append(");").toString());
    }

    static void dropTable(Database db, boolean ifExists, String table) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + table + "\"");
    }
}

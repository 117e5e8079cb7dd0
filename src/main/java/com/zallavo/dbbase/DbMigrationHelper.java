/*
 * For each DAO class in turn, migrate reads the table name and columns from greenDAO's DaoConfig.
 * It then moves the old table to a _TEMP name, lets the DAO's static createTable build the new
 * schema, copies the shared columns back with one INSERT ... SELECT, and drops the copy.
 */
package com.zallavo.dbbase;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Database upgrade for greenDAO tables whose columns changed: each table is copied aside, created again
 * from its DAO, and the rows are copied back for the columns both versions have.
 */
public class DbMigrationHelper {
    private static final String TEMP_SUFFIX = "_TEMP";

    @SafeVarargs
    public static void migrate(SQLiteDatabase sqliteDatabase, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Database db = new StandardDatabase(sqliteDatabase);
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String table = config.tablename;
            String temp = table + TEMP_SUFFIX;
            boolean existed = tableExists(db, table);
            // Removes a _TEMP table left by an earlier run so the rename cannot collide with it.
            db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
            if (existed) {
                db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + temp + "\"");
            }
            // Called with ifNotExists false; the name is free at this point because the old table
            // was renamed or never existed.
            createTable(db, daoClass);
            if (!existed) {
                // A table that did not exist before is simply created empty.
                continue;
            }
            List<String> common = new ArrayList<>(columnsOf(db, temp));
            // Keeps the old table's column order; only columns present in both schemas are copied.
            common.retainAll(Arrays.asList(config.allColumns));
            // With no shared column no rows are copied, and the old data goes with the dropped
            // copy.
            if (!common.isEmpty()) {
                String columns = "\"" + android.text.TextUtils.join("\",\"", common) + "\"";
                String values = columns;
                for (Property property : config.properties) {
                    // Primitive columns new to the schema get 0 in the copied rows; the primary
                    // key is never filled this way. Example: old (_id, NAME), new schema adds int
                    // AGE: INSERT INTO "T" ("_id","NAME","AGE") SELECT "_id","NAME",0 FROM
                    // "T_TEMP".
                    if (property.type.isPrimitive() && !property.primaryKey
                            && !common.contains(property.columnName)) {
                        columns += ",\"" + property.columnName + "\"";
                        values += ",0";
                    }
                }
                db.execSQL("INSERT INTO \"" + table + "\" (" + columns + ") SELECT " + values
                        + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    private static void createTable(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        try {
            Method create = daoClass.getMethod("createTable", Database.class, boolean.class);
            // createTable is static on greenDAO DAOs, hence the null receiver; any reflection
            // failure becomes an IllegalStateException that stops the rest of the migration.
            create.invoke(null, db, false);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create the table of " + daoClass.getName(), e);
        }
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> columnsOf(Database db, String table) {
        // LIMIT 0 reads only the column names, not any rows.
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null);
        try {
            return Arrays.asList(cursor.getColumnNames());
        } finally {
            cursor.close();
        }
    }
}

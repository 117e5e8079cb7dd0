/*
 * Maps KeyValue objects to the KEY_VALUE table through greenDAO's AbstractDao, with a text primary
 * key supplied by the caller and a nullable text value. The table layout matches GlobalKeyValueDao
 * column for column. Here, though, readEntity builds the entity through its two-argument
 * constructor rather than through setters. Writes go through bindValues, which fills indexes 1 and
 * 2, and reads come back from cursor offsets 0 and 1.
 */
package pelravel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import pelravel.user.entity.KeyValue;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "KEY_VALUE".
*/
public class KeyValueDao extends AbstractDao<KeyValue, String> {

    public static final String TABLENAME = "KEY_VALUE";

    /**
     * Properties of entity KeyValue.
     */
    public static class Properties {
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        /**
         * Ordinal 1 is read at cursor offset + 1 and bound at statement index 2.
         */
        public final static Property Value = new Property(1, String.class, "value", false, "VALUE");
    }


    public KeyValueDao(DaoConfig config) {
        super(config);
    }
    
    public KeyValueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"KEY_VALUE\" (" + //
                "\"KEY\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: key
                "\"VALUE\" TEXT);"); // 1: value
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KEY_VALUE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement databaseStatement, KeyValue entity) {
        // Clearing before binding makes any null field stay NULL. Without it, a reused statement
        // would keep the last entity's values in the unbound slots.
        databaseStatement.clearBindings();
 
        String key = entity.getKey();
        if (key != null) {
            databaseStatement.bindString(1, key);
        }
 
        String value = entity.getValue();
        if (value != null) {
            databaseStatement.bindString(2, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, KeyValue entity) {
        stmt.clearBindings();
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns the primary key at the given offset; a NULL key column yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public KeyValue readEntity(Cursor cursor, int offset) {
        KeyValue entity = new KeyValue( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // key
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // value
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, KeyValue entity, int offset) {
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // Every column index is relative to offset: with offset 3, the key is read from column 3
        // and the value from column 4.
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final String updateKeyAfterInsert(KeyValue entity, long rowId) {
        return entity.getKey();
    }
    
    @Override
    public String getKey(KeyValue entity) {
        if(entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(KeyValue entity) {
        // Reports true only when a key has been set; the entity argument itself must not be null.
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

/*
 * Maps GlobalKeyValue objects to the GLOBAL_KEY_VALUE table through greenDAO's AbstractDao, using
 * a text key supplied by the caller as primary key and a nullable text value. createTable and
 * dropTable manage the table. The two bindValues overloads take different statement types and must
 * bind the same two indexes, 1 and 2. readEntity builds an empty entity and fills it from the
 * cursor through the three-argument form.
 */
package pelravel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import pelravel.account.GlobalKeyValue;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GLOBAL_KEY_VALUE".
*/
public class GlobalKeyValueDao extends AbstractDao<GlobalKeyValue, String> {

    public static final String TABLENAME = "GLOBAL_KEY_VALUE";

    /**
     * Properties of entity GlobalKeyValue.
     */
    public static class Properties {
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property Value = new Property(1, String.class, "value", false, "VALUE");
    }


    public GlobalKeyValueDao(DaoConfig config) {
        super(config);
    }
    
    public GlobalKeyValueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GLOBAL_KEY_VALUE\" (" + //
                "\"KEY\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: key
                "\"VALUE\" TEXT);"); // 1: value
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GLOBAL_KEY_VALUE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement databaseStatement, GlobalKeyValue entity) {
        // Clearing resets every index to NULL, so a null value is stored as NULL instead of
        // keeping whatever the reused statement held before.
        databaseStatement.clearBindings();
 
        String key = entity.getKey();
        if (key != null) {
            databaseStatement.bindString(1, key);
        }
 
        String value = entity.getValue();
        if (value != null) {
            // Unlike the key, a null value is acceptable here because the VALUE column has no NOT
            // NULL constraint.
            databaseStatement.bindString(2, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GlobalKeyValue entity) {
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
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public GlobalKeyValue readEntity(Cursor cursor, int offset) {
        GlobalKeyValue entity = new GlobalKeyValue();
        // Delegates to the three-argument readEntity so the column-to-setter mapping lives in one
        // place.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GlobalKeyValue entity, int offset) {
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // The isNull check keeps a NULL column as null instead of reading the column directly.
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final String updateKeyAfterInsert(GlobalKeyValue entity, long rowId) {
        // The key is not generated, so the rowId from the insert is ignored and the caller's key
        // is kept.
        return entity.getKey();
    }
    
    @Override
    public String getKey(GlobalKeyValue entity) {
        if(entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GlobalKeyValue entity) {
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

/*
 * Maps FlagValue objects to the FLAG_VALUE table through greenDAO's AbstractDao, with a text key
 * supplied by the caller as primary key and a non-null integer flag. The static createTable and
 * dropTable build or remove the table. bindValues copies an entity into a prepared statement in
 * column order, and readKey and readEntity copy a cursor row back. Because the key is text, the
 * database never generates it, so an insert keeps the entity's own key.
 */
package pelravel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import pelravel.user.entity.FlagValue;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FLAG_VALUE".
*/
public class FlagValueDao extends AbstractDao<FlagValue, String> {

    public static final String TABLENAME = "FLAG_VALUE";

    /**
     * Properties of entity FlagValue.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the cursor offset used in readKey and readEntity, and the bind index is the
         * ordinal plus one, so Key binds at 1 and Flag at 2.
         */
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property Flag = new Property(1, int.class, "flag", false, "FLAG");
    }


    public FlagValueDao(DaoConfig config) {
        super(config);
    }
    
    public FlagValueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FLAG_VALUE\" (" + //
                "\"KEY\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: key
                "\"FLAG\" INTEGER NOT NULL );"); // 1: flag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FLAG_VALUE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement databaseStatement, FlagValue entity) {
        // Clearing first matters because the statement is reused. A null key then leaves index 1
        // as NULL rather than the previous entity's key, and the NOT NULL primary key makes that
        // insert fail.
        databaseStatement.clearBindings();
 
        String key = entity.getKey();
        if (key != null) {
            databaseStatement.bindString(1, key);
        }
        // The flag is a primitive int, so it is always bound and never NULL.
        databaseStatement.bindLong(2, entity.getFlag());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FlagValue entity) {
        stmt.clearBindings();
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
        stmt.bindLong(2, entity.getFlag());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public FlagValue readEntity(Cursor cursor, int offset) {
        FlagValue entity = new FlagValue( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // key
            cursor.getInt(offset + 1) // flag
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FlagValue entity, int offset) {
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFlag(cursor.getInt(offset + 1));
     }
    
    @Override
    protected final String updateKeyAfterInsert(FlagValue entity, long rowId) {
        // The generated rowId is ignored; the text key set before the insert is returned
        // unchanged.
        return entity.getKey();
    }
    
    @Override
    public String getKey(FlagValue entity) {
        if(entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FlagValue entity) {
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

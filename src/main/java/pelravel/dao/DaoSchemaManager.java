/*
 * Builds the greenDAO database layer for four entity tables. The constructor registers each DAO
 * class against SCHEMA_VERSION, and openDatabaseSession opens the database through
 * UpgradingOpenHelper and returns a session-scoped DaoSession. The helper creates the tables on a
 * fresh database. When the stored version is older than SCHEMA_VERSION, it drops all four tables
 * and recreates them, so stored rows do not survive an upgrade. createAllTables, dropAllTables and
 * the constructor must list the same DAOs.
 */
package pelravel.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSchemaManager extends AbstractDaoMaster {
    /**
     * Raising this value sends every existing database through UpgradingOpenHelper.onUpgrade,
     * which discards the data in all four tables.
     */
    public static final int SCHEMA_VERSION = 6;
 
    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return newSessionWithScope(type);
    }
  
    @Override
    public AbstractDaoSession newSession() {
        return newSessionWithSessionScope();
    }
 
    /**
     * onCreate passes false, which makes creation fail if a table already exists; that is fine
     * because onCreate runs only on a fresh database or right after every table was dropped.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        GlobalKeyValueDao.createTable(db, ifNotExists);
        LoginAccountDao.createTable(db, ifNotExists);
        FlagValueDao.createTable(db, ifNotExists);
        KeyValueDao.createTable(db, ifNotExists);
    }
   
    public static void dropAllTables(Database db, boolean ifExists) {
        GlobalKeyValueDao.dropTable(db, ifExists);
        LoginAccountDao.dropTable(db, ifExists);
        FlagValueDao.dropTable(db, ifExists);
        KeyValueDao.dropTable(db, ifExists);
    }
    
    /**
     * Each call builds a new helper and manager. getWritableDb runs onCreate or onUpgrade as
     * needed before the session is returned.
     */
    public static DaoSession openDatabaseSession(Context context, String name) {
        UpgradingOpenHelper helper = new UpgradingOpenHelper(context, name);        
        Database db = helper.getWritableDb();
		DaoSchemaManager daoMaster = new DaoSchemaManager(db);
        return daoMaster.newSessionWithSessionScope();
    }
    
    public DaoSchemaManager(SQLiteDatabase db) {
    	this(new StandardDatabase(db));
    }
 
    /**
     * Registration builds the DaoConfig entries in daoConfigMap that DaoSession later clones; a
     * DAO left out here makes DaoSession's lookup for it return null.
     */
    public DaoSchemaManager(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(GlobalKeyValueDao.class);
        registerDaoClass(LoginAccountDao.class);
        registerDaoClass(FlagValueDao.class);
        registerDaoClass(KeyValueDao.class);        
    }
    
    /**
     * Session scope caches loaded entities by key, so repeated loads of one row within this
     * session return the same object.
     */
    public DaoSession newSessionWithSessionScope() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSessionWithScope(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
 
    public static abstract class SchemaOpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public SchemaOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
 
        public SchemaOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }
 
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
   
    /** Handles schema upgrades by dropping all tables and recreating them. */
    public static class UpgradingOpenHelper extends SchemaOpenHelper {
        public UpgradingOpenHelper(Context context, String name) {
            super(context, name);
        }

        public UpgradingOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        	super(context, name, factory);
        }
 
        /**
         * Dropping with ifExists true tolerates tables absent from older schemas, and onCreate
         * then recreates all four empty; for example, moving from version 5 to 6 loses every
         * stored row.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }
 
}

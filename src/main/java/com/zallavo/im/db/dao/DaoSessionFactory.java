/*
 * Sets up the database for the DAOs. openSession opens the named file through DbUpgradeHelper, and
 * the factory registers each DAO class so its config lands in daoConfigMap, which every newSession
 * passes to a fresh DaoSession. On first creation SchemaOpenHelper builds all eight tables. On any
 * version increase DbUpgradeHelper drops every table and recreates it, so stored rows are lost,
 * not migrated.
 */
package com.zallavo.im.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSessionFactory extends AbstractDaoMaster {
    /**
     * Raising this number makes existing installs run onUpgrade on their next open, which wipes
     * all the tables listed below.
     */
    public static final int SCHEMA_VERSION = 5;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ApiFileDbDao.createTable(db, ifNotExists);
        CollectionGroupDbDao.createTable(db, ifNotExists);
        CollectionItemDbDao.createTable(db, ifNotExists);
        JsApiItemDao.createTable(db, ifNotExists);
        PortalCardDbDao.createTable(db, ifNotExists);
        PortalHideDbDao.createTable(db, ifNotExists);
        PortalTabDbDao.createTable(db, ifNotExists);
        HistorySearchKeyDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        ApiFileDbDao.dropTable(db, ifExists);
        CollectionGroupDbDao.dropTable(db, ifExists);
        CollectionItemDbDao.dropTable(db, ifExists);
        JsApiItemDao.dropTable(db, ifExists);
        PortalCardDbDao.dropTable(db, ifExists);
        PortalHideDbDao.dropTable(db, ifExists);
        PortalTabDbDao.dropTable(db, ifExists);
        HistorySearchKeyDao.dropTable(db, ifExists);
    }

    /**
     * Each call builds a new helper, factory and session, so sessions from separate calls hold
     * separate entity caches over the same file.
     */
    public static DaoSession openSession(Context context, String dbName) {
        Database db = new DbUpgradeHelper(context, dbName).getWritableDb();
        return new DaoSessionFactory(db).newSession();
    }

    public DaoSessionFactory(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Every DAO registered here must also be looked up in DaoSession's constructor and appear in
     * the create and drop methods above; a DAO left out of this list makes DaoSession fail on a
     * null config.
     */
    public DaoSessionFactory(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ApiFileDbDao.class);
        registerDaoClass(CollectionGroupDbDao.class);
        registerDaoClass(CollectionItemDbDao.class);
        registerDaoClass(JsApiItemDao.class);
        registerDaoClass(PortalCardDbDao.class);
        registerDaoClass(PortalHideDbDao.class);
        registerDaoClass(PortalTabDbDao.class);
        registerDaoClass(HistorySearchKeyDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope means that loading the same key twice within this session returns the same
        // entity object until clear() is called.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class SchemaOpenHelper extends DatabaseOpenHelper {
        public SchemaOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public SchemaOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs only on a file with no tables, or right
            // after dropAllTables in onUpgrade.
            createAllTables(db, false);
        }
    }

    public static class DbUpgradeHelper extends SchemaOpenHelper {
        public DbUpgradeHelper(Context context, String name) {
            super(context, name);
        }

        public DbUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps the drop from failing when the old schema lacked one of these
            // tables, such as one added in a later version.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}

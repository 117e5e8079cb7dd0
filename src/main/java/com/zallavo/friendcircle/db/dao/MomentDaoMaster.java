/*
 * Registers the seven moment DAO classes against one database, creates or drops all their tables
 * together, and opens DaoSessions on it. OpenHelper ties the file's schema to SCHEMA_VERSION.
 */
package com.zallavo.friendcircle.db.dao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * The schema of the moments database. It is a cache of what the server sends, so an upgrade drops
 * and re-creates the tables.
 */
public class MomentDaoMaster extends AbstractDaoMaster {
    /**
     * Raising this sends existing databases through onUpgrade on their next open, which drops
     * every table, so all cached rows are lost.
     */
    public static final int SCHEMA_VERSION = 1;

    public MomentDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registered class gets a DaoConfig in daoConfigMap. DaoSession looks every DAO up
        // there, so the two lists must stay in step.
        registerDaoClass(MomentEntityDao.class);
        registerDaoClass(MomentDetailsInfoEntityDao.class);
        registerDaoClass(CommentEntityDao.class);
        registerDaoClass(LikeEntityDao.class);
        registerDaoClass(ImageEntityDao.class);
        registerDaoClass(VideoEntityDao.class);
        registerDaoClass(RecentImageEntityDao.class);
    }

    /**
     * With ifNotExists false, a table that already exists makes its CREATE fail; onCreate calls
     * this that way, on a new file.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        MomentEntityDao.createTable(db, ifNotExists);
        MomentDetailsInfoEntityDao.createTable(db, ifNotExists);
        CommentEntityDao.createTable(db, ifNotExists);
        LikeEntityDao.createTable(db, ifNotExists);
        ImageEntityDao.createTable(db, ifNotExists);
        VideoEntityDao.createTable(db, ifNotExists);
        RecentImageEntityDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        MomentEntityDao.dropTable(db, ifExists);
        MomentDetailsInfoEntityDao.dropTable(db, ifExists);
        CommentEntityDao.dropTable(db, ifExists);
        LikeEntityDao.dropTable(db, ifExists);
        ImageEntityDao.dropTable(db, ifExists);
        VideoEntityDao.dropTable(db, ifExists);
        RecentImageEntityDao.dropTable(db, ifExists);
    }

    @Override
    public DaoSession newSession() {
        // The default scope is Session, so an entity loaded twice by key comes back as the same
        // object; MomentDatabase asks for None instead.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // name is the database file name; MomentDatabase passes a different one for each uid.
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // ifExists true lets the drop go through even when a table is missing from the old
            // schema.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}

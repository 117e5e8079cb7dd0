/*
 * Keeps one greenDAO database open at a time, with its file name built from a numeric id, and
 * tracks its lifecycle in a status field. open builds the name, gets an open helper and a DAO
 * master from the subclass, then creates a session. close releases these and resets the id.
 * getDaoSession is null before any open and after a close.
 */
package com.zallavo.dbbase;

import android.content.Context;

import com.zallavo.libs.utils.Logger;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public abstract class AbstractDbHelper {
    private static final String DB_NAME = "db_base";

    private DatabaseOpenHelper database;
    private AbstractDaoMaster daoMaster;
    private AbstractDaoSession daoSession;

    private long dbId;
    /**
     * Starts as none, passes through having_open or having_close while work runs, and settles on
     * open or close.
     */
    private DbStatuEnum status = DbStatuEnum.none;

    protected abstract AbstractDaoMaster createDaoMaster(DatabaseOpenHelper database);
    protected abstract DatabaseOpenHelper createDatabase(Context context, String databaseName);

    public String buildDbName(long id){
        // For example, id 7 gives "db_base7".
        return DB_NAME+id;
    }

    public boolean isOpen() {
        return status == DbStatuEnum.open;
    }

    public void open(final long id, final Context context){
        // Set before any work, so isOpen stays false until the whole open succeeds.
        status = DbStatuEnum.having_open;
        this.dbId = id;
        try {
            String dbName = buildDbName(id);
            Logger.log("Db Helper open #%s", dbName);
            database = createDatabase(context, dbName);
            initDaoSession();
            status = DbStatuEnum.open;
        }catch (Exception e){
            e.printStackTrace();
            // Any failure in building the helper or session is caught here, but dbId keeps the
            // requested id.
            status = DbStatuEnum.close;
        }
    }

    public boolean isOpenFor(long id){
        if(!isOpen())
            return false;
        // A failed open still set dbId, so the status check above is what rejects it.
        return id == dbId;
    }

    public void close(){
        status = DbStatuEnum.having_close;
        try {
            // With no database ever created, nothing is reset, yet status still ends as close.
            if(database != null) {
                database.close();
                daoSession = null;
                daoMaster = null;
                dbId = 0;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached even when closing throws, so status always ends as close.
        status = DbStatuEnum.close;
    }

    public long getCurrentId(){
        return dbId;
    }

    private void initDaoSession() {
        daoMaster = createDaoMaster(database);
        daoSession = daoMaster.newSession();
    }

    public AbstractDaoSession getDaoSession() {
        return daoSession;
    }
}

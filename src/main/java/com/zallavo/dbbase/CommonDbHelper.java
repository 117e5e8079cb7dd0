/*
 * Singleton helper for one shared database whose id is fixed at NO_ID, so any id passed to open or
 * isOpenFor is ignored. The DAO master is a DaoSchemaManager built on the writable database, and
 * sessions come back cast to DaoSession. The inner open helper handles schema upgrades by adding
 * the key-value table to databases created at version 1.
 */
package com.zallavo.dbbase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;


import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;

import pelravel.dao.DaoSchemaManager;
import pelravel.dao.DaoSession;
import pelravel.dao.KeyValueDao;

public class CommonDbHelper extends AbstractDbHelper {

    /**
     * Created eagerly when the class loads, and shared by every caller of getInstance.
     */
    private static CommonDbHelper INSTANCE = new CommonDbHelper();
    private static final String DB_NAME = "db_common";
    /**
     * With buildDbName this gives the file name "db_common-1".
     */
    private static final long NO_ID = -1;

    @Override
    public AbstractDaoSession getDaoSession() {
        return getCommonDaoSession();
    }

    public static CommonDbHelper getInstance(){
        return INSTANCE;
    }

    @Override
    protected AbstractDaoMaster createDaoMaster(DatabaseOpenHelper database) {
        // getWritableDb opens the file, so a create or upgrade runs here during open.
        return new DaoSchemaManager(database.getWritableDb());
    }

    @Override
    public String buildDbName(long id) {
        return DB_NAME + id;
    }

    @Override
    protected DatabaseOpenHelper createDatabase(Context context, String databaseName) {
        return new CommonOpenHelper(context, databaseName);
    }

    // The common database always uses the fixed id, whatever is passed in
    @Override
    public void open(long id, Context context) {
        super.open(NO_ID ,context);
    }

    public void openDefault(Context context){
        open(NO_ID, context);
    }

    @Override
    public boolean isOpenFor(long id){
        // Ignores the argument, so this is true whenever the common database is open.
        return super.isOpenFor(NO_ID);
    }

    public boolean isDefaultOpen(){
        return isOpenFor(NO_ID);
    }

    public DaoSession getCommonDaoSession(){
        // Calls the superclass directly, because getDaoSession is overridden to call this method
        // and would otherwise loop forever.
        return (DaoSession)super.getDaoSession();
    }

    class CommonOpenHelper extends DaoSchemaManager.SchemaOpenHelper {
        public CommonOpenHelper(Context context, String databaseName) {
            super(context, databaseName, null);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Databases at version 1 get the key-value table added
            if(oldVersion == 1){
                // The true flag skips creation if the table already exists, and upgrades from any
                // other version change nothing.
                KeyValueDao.createTable(new StandardDatabase(db), true);
            }
        }
    }
}

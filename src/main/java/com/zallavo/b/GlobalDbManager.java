/*
 * Manages a single database shared by all users, named by GLOBAL_DB_NAME, with the same open,
 * close and status steps as the per-user cache. open builds the helper, wraps its writable
 * database in a DaoSchemaManager and keeps a session-scoped DaoSession; close releases the helper
 * and drops both DAO references. Unlike the per-user helper, its onUpgrade hands the
 * GlobalKeyValueDao and LoginAccountDao tables to DbMigrationHelper. isOpen is true only after
 * open completes without an exception.
 */
package com.zallavo.b;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zallavo.dbbase.DbMigrationHelper;
import com.zallavo.dbbase.DbStatuEnum;

import pelravel.dao.DaoSchemaManager;
import pelravel.dao.DaoSession;
import pelravel.dao.GlobalKeyValueDao;
import pelravel.dao.LoginAccountDao;

public class GlobalDbManager {

    public static final String GLOBAL_DB_NAME = "globle_db";
    public static final String KEY_VALUE_TABLE = "keyValue_tab";

    private static GlobalDbManager INSTANCE = new GlobalDbManager();

    private GlobalDbHelper helper;

    private DaoSchemaManager daoSession;
    private DaoSession keyValueDao;
    private DbStatuEnum status = DbStatuEnum.none;

    public static GlobalDbManager getInstance() {
        return INSTANCE;
    }

    public boolean isOpen() {
        return status == DbStatuEnum.open;
    }

    /**
     * The file name is fixed, so every call opens the same database regardless of user or process.
     */
    public void open(Context context) {
        status = DbStatuEnum.having_open;
        try {
            helper = new GlobalDbHelper(context, GLOBAL_DB_NAME);
            initDao();
            status = DbStatuEnum.open;
        } catch (Exception e) {
            e.printStackTrace();
            status = DbStatuEnum.close;
        }
    }

    public void close() {
        status = DbStatuEnum.having_close;
        try {
            // If open never ran, helper is null and the resulting NullPointerException is caught
            // and printed; status still ends as close.
            helper.close();
            keyValueDao = null;
            daoSession = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        status = DbStatuEnum.close;
    }

    private void initDao() {
        daoSession = new DaoSchemaManager(helper.getWritableDatabase());
        keyValueDao = daoSession.newSessionWithSessionScope();
    }




    public DaoSession getKeyValueDao() {
        return keyValueDao;
    }


    class  GlobalDbHelper extends DaoSchemaManager.SchemaOpenHelper
    {
        public GlobalDbHelper(Context context, String name) {
            super(context, name, null);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Passes the two DAO classes whose tables DbMigrationHelper migrates when the helper
            // reports a version change.
            DbMigrationHelper.migrate(db, GlobalKeyValueDao.class, LoginAccountDao.class);
        }
    }
}

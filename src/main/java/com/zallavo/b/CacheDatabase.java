/*
 * Keeps one database per user id, opened through an inner helper and wrapped in a DaoSchemaManager
 * whose session-scoped DaoSession is returned by getKeyValueDao. open builds the file name from
 * the calling process and the uid, creates the helper, builds the DAO layer and records the
 * outcome in status. close releases the helper and clears the DAO fields and the stored uid.
 * getKeyValueDao returns null until an open succeeds and again after close clears it.
 */
package com.zallavo.b;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zallavo.dbbase.DbStatuEnum;
import com.zallavo.libs.utils.ProcessUtils;

import pelravel.dao.DaoSchemaManager;
import pelravel.dao.DaoSession;

/**
 * 功能描述：每个用品户独立存在一份缓存文件
 */

public class CacheDatabase {
    private static final String UI_DB_NAME = "db_name_ui";
    private static final String CORE_DB_NAME = "db_name_core";
    public static final String KEY_VALUE_TABLE = "keyValue_tab";

    /**
     * Public and non-final, so getInstance returns whatever object this field holds at the time of
     * the call.
     */
    public static CacheDatabase INSTANCE = new CacheDatabase();
    private UserDbHelper helper;

    private DaoSchemaManager daoSession;
    private DaoSession keyValueDao;
    /**
     * Moves through having_open to open or close, and through having_close to close; only open
     * makes isOpen and isCurrentUid report true.
     */
    private DbStatuEnum status = DbStatuEnum.none;
    private long currentUid;

    public static CacheDatabase getInstance() {
        return INSTANCE;
    }

    /**
     * Appends the uid straight to a prefix chosen by process, so the UI process and other
     * processes use different files for the same user; uid 42 in the UI process gives UI_DB_NAME
     * followed by "42".
     */
    public String getDbName(long uid, Context context) {
        String dbName = ProcessUtils.isUiProcess(context) ? UI_DB_NAME : CORE_DB_NAME;
        return dbName + uid;
    }

    public boolean isOpen() {
        return status == DbStatuEnum.open;
    }

    public void open(long uid, Context context) {
        status = DbStatuEnum.having_open;
        // Set before the attempt, so currentUid holds the new uid even when opening fails.
        currentUid = uid;
        try {
            helper = new UserDbHelper(context, getDbName(uid, context));
            initDao();
            status = DbStatuEnum.open;
        } catch (Exception e) {
            e.printStackTrace();
            status = DbStatuEnum.close;
        }
    }

    /**
     * Returns false whenever the database is not open, even if uid equals the stored value.
     */
    public boolean isCurrentUid(long uid) {
        if (!isOpen()) {
            return false;
        }
        return uid == this.currentUid;
    }

    public void close() {
        status = DbStatuEnum.having_close;
        try {
            // The DAO fields and uid are cleared only when a helper exists; status still ends as
            // close if helper.close throws.
            if (helper != null) {
                helper.close();
                keyValueDao = null;
                daoSession = null;
                currentUid = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        status = DbStatuEnum.close;
    }

    public long getCurrentUid() {
        return currentUid;
    }

    /**
     * Must run after helper is assigned; an exception here is caught by open.
     */
    private void initDao() {
        daoSession = new DaoSchemaManager(helper.getWritableDatabase());
        keyValueDao = daoSession.newSessionWithSessionScope();
    }

    public DaoSession getKeyValueDao() {
        return keyValueDao;
    }


    class  UserDbHelper extends DaoSchemaManager.SchemaOpenHelper {
        public UserDbHelper(Context context, String name) {
            super(context, name, null);
        }

        /**
         * Empty, so a schema version change leaves the existing per-user tables untouched.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}

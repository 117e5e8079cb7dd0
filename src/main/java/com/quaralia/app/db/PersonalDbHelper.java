/*
 * Opens a per-user encrypted SQLite database of module and module-parameter tables through a
 * lazily created singleton. getInstance takes the login id from ConfigManager unless useSharedDb
 * set it, names the file from that id and opens it with a key hashed from the name prefix. On
 * creation onCreate either migrates an older file of the same user or creates the two tables, and
 * closeInstance clears both instance and login id so the next getInstance opens the database for
 * whoever is then logged in.
 */
package com.quaralia.app.db;

import android.content.Context;
import android.text.TextUtils;

import com.quaralia.core.application.AppContext;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.util.common.LogUtil;
import com.quaralia.core.util.security.HashUtil;
import com.tencent.wcdb.DatabaseUtils;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteOpenHelper;

import java.io.File;

/**
 * 模块配置库对象
 *
 */
public class PersonalDbHelper extends SQLiteOpenHelper {
    private static PersonalDbHelper instance;
    private static String           legacyDbNamePrefix = "epointworkplatform";
    private static String           dbNamePrefix       = "epointworkplatform8";
    public static int               VERSION            = 1;
    /**
     * The key comes from the constant prefix alone, so every user's database shares the same key.
     */
    private static String           password           = HashUtil.hash(dbNamePrefix);
    /**
     * Fixed for the life of an instance; only closeInstance resets it, so useSharedDb must run
     * before the first getInstance to take effect.
     */
    private static String           loginid=      "";
    private Context mContext;
    /**
     * Set from the legacy file's user_version during migration.
     */
    private int                        legacyVersion;
    public static PersonalDbHelper getInstance()
    {
        if (instance == null)
        {
            synchronized (PersonalDbHelper.class)
            {
                if (instance == null)
                {
                    // A login id set by useSharedDb is kept; otherwise it is read from user info.
                    // If still empty, null is returned and nothing is cached, so callers must
                    // handle null.
                    if (TextUtils.isEmpty(loginid))
                    {
                        loginid = ConfigManager.getInstance().getUserInfo()
                                .optString("loginid");
                    }
                    if (TextUtils.isEmpty(loginid)){
                        LogUtil.error("用户名获取失败，私有数据库初始化失败!如果想要共享私有数据库请先调用sharePersonalDb().");
                        return null;
                    }
                    instance = new PersonalDbHelper(AppContext.getAppInstance(), loginid);
                }
            }
        }
        return instance;
    }

    private PersonalDbHelper(Context context, String loginid)
    {
        // File name is prefix, underscore, login id, e.g. epointworkplatform8_share after
        // useSharedDb.
        super(context, dbNamePrefix + "_" + loginid, password.getBytes(), null, VERSION, null);
        this.mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // A legacy file with the old prefix and the same login id is migrated instead of creating
        // tables, since the export brings its tables across.
        File oldDb = mContext.getDatabasePath(legacyDbNamePrefix + "_" + loginid);
        if (oldDb.exists()) {
            migrateLegacyDb(oldDb, db);
            return;
        }
        //模块表
        String sql = "CREATE TABLE IF NOT EXISTS Frame_Module (ModuleId TEXT NOT NULL PRIMARY KEY,Name TEXT,IconUrl TEXT,Type TEXT,Froward TEXT,OrderNum INTEGER,Tips TEXT,IsFav TEXT)";
        db.execSQL(sql);
        //模块参数表
        sql = "CREATE TABLE IF NOT EXISTS Frame_ModuleParam (RowId INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,ModuleId TEXT,Key TEXT,Value TEXT)";
        db.execSQL(sql);
    }

    private void migrateLegacyDb(File oldDb, SQLiteDatabase db){
        // onCreate runs inside a transaction and SQLite refuses ATTACH within one, so it is closed
        // here and a new one is opened at the end to leave the caller's transaction open as
        // expected.
        db.endTransaction();
        String attachSQL = String.format("ATTACH DATABASE %s AS old KEY '';", DatabaseUtils.sqlEscapeString(oldDb.getPath()));
        db.execSQL(attachSQL);
        db.beginTransaction();
        // Copies schema and data from the attached old database into main, committed as its own
        // transaction.
        DatabaseUtils.stringForQuery(db, "SELECT sqlcipher_export('main', 'old');", null);
        db.setTransactionSuccessful();
        db.endTransaction();
        // The legacy version must be read before DETACH, while the old alias still exists.
        legacyVersion = (int)DatabaseUtils.longForQuery(db, "PRAGMA old.user_version;", null);
        db.execSQL("DETACH DATABASE old;");
        // A failed delete is only logged, so the old file would be found again by a later onCreate
        // or onUpgrade.
        if (oldDb.delete()) {
            LogUtil.error("旧数据库文件删除成功");
        } else {
            LogUtil.error("旧数据库文件删除失败");
        }
        db.beginTransaction();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Rerunning onCreate adds only missing tables, because CREATE TABLE IF NOT EXISTS keeps
        // existing ones and their rows.
        onCreate(db);
    }

    public static void useSharedDb(){
        loginid = "share";
    }

    public static void closeInstance(){
        if (instance != null) {
            instance.close();
            // Nulling the id makes the next getInstance read the user again, which also undoes
            // useSharedDb.
            loginid = null;
            instance = null;
        }
    }

    public void resetTables()
    {
        try
        {
            SQLiteDatabase db = getWritableDatabase();
            if (db != null)
            {
                // Frame_SearchRecord is dropped but onCreate does not recreate it; only the two
                // module tables come back, empty, and any failure is swallowed.
                String sql = "DROP TABLE IF EXISTS Frame_SearchRecord";
                db.execSQL(sql);
                sql = "DROP TABLE IF EXISTS Frame_Module";
                db.execSQL(sql);
                sql = "DROP TABLE IF EXISTS Frame_ModuleParam";
                db.execSQL(sql);

                onCreate(db);
            }
        } catch (Exception e) {
        }
    }
}

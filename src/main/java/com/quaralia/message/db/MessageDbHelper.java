/*
 * Opens one encrypted WCDB database per user, named from a fixed prefix plus the login id, as a
 * lazily created singleton that MessageDao uses for every query. On first open it either copies a
 * legacy database file for the same login id into the new one or creates the Frame_Message table.
 * closeDb resets the singleton and the login id so the next getInstance reopens for whoever is
 * logged in.
 */
package com.quaralia.message.db;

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

public class MessageDbHelper extends SQLiteOpenHelper {

    private static String          legacyDbPrefix = "epointV7message";
    private static String          dbNamePrefix   = "epointmessagev8";
    private static MessageDbHelper instance;
    private static String          password      = HashUtil.hash(dbNamePrefix);
    private Context                mContext;

    public static int VERSION = 1;

    public static MessageDbHelper getInstance() {
        if (instance == null) {
            synchronized (MessageDbHelper.class) {
                if (instance == null) {
                    // The login id is read from the stored user info only if none is set, so
                    // useSharedDb must run before the first getInstance to take effect. With no
                    // id, getInstance returns null and creates nothing.
                    if (TextUtils.isEmpty(loginid)) {
                        loginid = ConfigManager.getInstance().getUserInfo().optString("loginid");
                    }
                    if (TextUtils.isEmpty(loginid)) {
                        LogUtil.error("用户名获取失败，私有数据库初始化失败!如果想要共享私有数据库请先调用sharePersonalDb().");
                        return null;
                    }
                    instance = new MessageDbHelper(AppContext.getAppInstance(),
                            loginid);
                }
            }
        }
        return instance;
    }

    private static String loginid = "";

    public static void useSharedDb() {
        loginid = "share";
    }

    public static void closeDb() {
        if (instance != null) {
            instance.close();
            // getInstance treats null as empty, so after this it reads the login id from the user
            // info again.
            loginid = null;
            instance = null;
        }
    }

    private MessageDbHelper(Context context, String loginid) {
        super(context, dbNamePrefix + "_" + loginid, password.getBytes(), null, VERSION, null);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        File oldDbFile = mContext.getDatabasePath(legacyDbPrefix + "_" + loginid);
        if (oldDbFile.exists()) {
            migrateLegacyDb(oldDbFile, db);
        }
        else {
            String tips = "CREATE TABLE IF NOT EXISTS Frame_Message ";
            tips += "(RowId INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,";
            tips += "MessageId TEXT,";
            tips += "TypeId TEXT,";
            tips += "TypeName TEXT,";
            tips += "ModuleId TEXT,";
            tips += "PushInfo TEXT,";
            tips += "Sendtime TEXT,";
            tips += "FromUsername TEXT,";
            tips += "IsTop TEXT,";
            tips += "Tips TEXT,";
            tips += "IsShow TEXT,";
            tips += "IsNotify TEXT,";
            tips += "TopTime TEXT)";
            db.execSQL(tips);
        }
    }

    private void migrateLegacyDb(File oldDbFile, SQLiteDatabase db) {
        // The open helper runs onCreate inside a transaction, and SQLite refuses ATTACH inside
        // one. So that transaction is ended here, and a new one is begun at the end for the helper
        // to close.
        db.endTransaction();
        db.execSQL(String.format("ATTACH DATABASE %s AS old KEY '';", DatabaseUtils.sqlEscapeString(oldDbFile.getPath())));

        db.beginTransaction();
        // sqlcipher_export copies the old database's schema and rows into main.
        DatabaseUtils.stringForQuery(db, "SELECT sqlcipher_export('main', 'old');", null);
        db.setTransactionSuccessful();
        db.endTransaction();

        DatabaseUtils.longForQuery(db, "PRAGMA old.user_version;", null);
        db.execSQL("DETACH DATABASE old;");

        if (oldDbFile.delete()) {
            LogUtil.error("旧数据库文件删除成功");
        }
        else {
            LogUtil.error("旧数据库文件删除失败");
        }

        db.beginTransaction();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Rerunning onCreate leaves an existing table untouched because of IF NOT EXISTS.
        onCreate(db);
    }

}

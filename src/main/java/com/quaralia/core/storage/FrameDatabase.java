/*
 * Opens a WCDB database with a password derived once from CryptoKeys and HashUtil, exposed as a
 * lazily created singleton bound to the application context. When the database is first created,
 * it either migrates the legacy database file by exporting its content into the new one, or
 * creates the crash log, key-value and search record tables directly.
 */
package com.quaralia.core.storage;

import android.content.Context;

import com.quaralia.core.application.AppContext;
import com.quaralia.core.util.common.LogUtil;
import com.quaralia.core.util.security.CryptoKeys;
import com.quaralia.core.util.security.HashUtil;
import com.tencent.wcdb.DatabaseUtils;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteOpenHelper;

import java.io.File;

/**
 * 框架加密数据库（WCDB），首次创建时迁移旧版数据库。
 */
public class FrameDatabase extends SQLiteOpenHelper {

    private static String LEGACY_DB_NAME="epointbaseframeV7";
    private static String DB_NAME = "epointbaseframev8";
    public static int VERSION = 1;

    private Context mContext;
    private static FrameDatabase instance;
    /**
     * Computed when the class loads. If the derivation or its input changes, the existing
     * encrypted file can no longer be opened with it.
     */
    private static String password = HashUtil.hash(CryptoKeys.getSqliteKey().toLowerCase() + "baseframev8");

    public static FrameDatabase getInstance() {
        if (instance == null) {
            synchronized (FrameDatabase.class) {
                if (instance == null) {
                    instance = new FrameDatabase(AppContext.getAppInstance());
                }
            }
        }
        return instance;
    }

    private FrameDatabase(Context context) {
        super(context, DB_NAME, password.getBytes(), null, VERSION, null);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // When the legacy file exists, its tables are exported instead and the CREATE statements
        // below are skipped.
        File legacyDbFile = mContext.getDatabasePath(LEGACY_DB_NAME);
        if (legacyDbFile.exists()) {
            migrateLegacyDatabase(legacyDbFile, db);
        } else {
            String crashLogSql = "CREATE TABLE IF NOT EXISTS Frame_CrashLog (DateTime TEXT NOT NULL PRIMARY KEY,ErrorText TEXT)";
            String upgradeSql = "CREATE TABLE IF NOT EXISTS Frame_KeyValue (Key TEXT NOT NULL PRIMARY KEY,Value BLOB)";
            String searchSql = "CREATE TABLE IF NOT EXISTS Frame_SearchRecord (RowId INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,Ownerid TEXT ,Keyword TEXT NOT NULL ,SearchTime TEXT,SearchType TEXT)";

            db.execSQL(crashLogSql);
            db.execSQL(upgradeSql);
            db.execSQL(searchSql);
        }
    }

    private void migrateLegacyDatabase(File sourceDbFile, SQLiteDatabase destinationDb) {
        //以空密钥附加旧数据库
        destinationDb.endTransaction();
        destinationDb.execSQL(String.format("ATTACH DATABASE %s AS old KEY '';", DatabaseUtils.sqlEscapeString(sourceDbFile.getPath())));
        destinationDb.beginTransaction();
        //通过sqlcipher_export将旧库数据导出到主库
        DatabaseUtils.stringForQuery(destinationDb, "SELECT sqlcipher_export('main', 'old');", null);
        destinationDb.setTransactionSuccessful();
        destinationDb.endTransaction();
        destinationDb.execSQL("DETACH DATABASE old;");
        // A failed deletion is only logged, and the legacy file stays on disk.
        if (sourceDbFile.delete()) {
            LogUtil.error("旧数据库文件删除成功");
        } else {
            LogUtil.error("旧数据库文件删除失败");
        }
        destinationDb.beginTransaction();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 如果已经有数据库存在，建表语句会自动跳过。
        onCreate(db);
    }

    public void clearKeyValues() {
        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            db.delete("Frame_KeyValue", null, null);
        }
    }

}

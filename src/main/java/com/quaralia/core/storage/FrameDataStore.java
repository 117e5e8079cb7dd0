/*
 * Stores key-value pairs as blobs in the Frame_KeyValue table and crash logs in Frame_CrashLog,
 * both in the database from FrameDatabase. putEncryptedValue encrypts each value with CryptoUtil,
 * keyed by its key, and falls back to plaintext; getEncryptedValue reverses this. The raw byte
 * methods bypass encryption. Each new crash log deletes the earlier ones, so at most one row is
 * kept.
 */
package com.quaralia.core.storage;

import android.content.ContentValues;
import android.text.TextUtils;

import com.quaralia.core.util.common.DateUtil;
import com.quaralia.core.util.security.CryptoUtil;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 键值数据与崩溃日志存取
 */
public class FrameDataStore {

    //对关系数据加密存储
    public synchronized static void putEncryptedValue(String key, String value) {
        // If encryption returns empty or throws, data ends up as the plaintext bytes, so the value
        // is stored unencrypted rather than dropped.
        byte[] data = null;
        try {
            String encryptedStr = CryptoUtil.encrypt(key, value);
            if (!TextUtils.isEmpty(encryptedStr)) {
                data = encryptedStr.getBytes();
            } else {
                data = value.getBytes();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //加密失败就存明文
            if (data == null) {
                data = value.getBytes();
            }
            writeKeyValue(key, data);
        }
    }

    public synchronized static String getEncryptedValue(String key) {
        byte[] data = getKeyValueBytes(key);
        // A missing key leaves str empty, and it still goes through decrypt. If decrypt throws,
        // the text as read from the table is returned unchanged.
        String str = "";
        if (data != null)
            str = new String(data);
        try {
            str = CryptoUtil.decrypt(key, str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    private synchronized static void writeKeyValue(String key, byte[] value) {
        // An empty key is ignored without an error.
        if (!TextUtils.isEmpty(key)) {
            SQLiteDatabase sqLiteDatabase = FrameDatabase.getInstance().getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("Key", key);
            contentValues.put("Value", value);
            // replace acts as insert-or-replace. Because Key is the primary key, writing an
            // existing key overwrites its value.
            sqLiteDatabase.replace("Frame_KeyValue", null, contentValues);
        }
    }

    public synchronized static byte[] getKeyValueBytes(String key) {
        if (TextUtils.isEmpty(key))
            return null;
        byte[] result = null;
        SQLiteDatabase sqLiteDatabase = FrameDatabase.getInstance().getWritableDatabase();
        // SQLite matches the lowercase column names without regard to case, and Key is the primary
        // key, so the loop sees at most one row. The method returns null for an absent or empty
        // key.
        Cursor cursor = sqLiteDatabase.query("Frame_KeyValue", new String[]{"value"}, "key=?", new String[]{key}, null, null, null);
        while (cursor.moveToNext()) {
            result = cursor.getBlob(0);
        }
        cursor.close();
        return result;
    }

    public static void removeKeyValue(String key) {
        if (!TextUtils.isEmpty(key)) {
            SQLiteDatabase sqLiteDatabase = FrameDatabase.getInstance().getWritableDatabase();
            sqLiteDatabase.delete("Frame_KeyValue", "key = ?", new String[]{key});
        }
    }

    /**
     * 只保留最近一条错误日志
     *
     * @param errorMsg
     */
    public synchronized static void addCrashLog(String errorMsg) {
        String time = DateUtil.getCurrentTime();
        SQLiteDatabase sqLiteDatabase = FrameDatabase.getInstance().getWritableDatabase();
        //删除历史崩溃日志
        sqLiteDatabase.delete("Frame_CrashLog", null, null);
        ContentValues contentValues = new ContentValues();
        contentValues.put("DateTime", time);
        contentValues.put("ErrorText", errorMsg);
        sqLiteDatabase.insert("Frame_CrashLog", null, contentValues);
    }

    /**
     * 获取崩溃日志
     *
     * @return
     */
    public static String getCrashLogs() {
        StringBuilder sb = new StringBuilder();
        SQLiteDatabase sqLiteDatabase = FrameDatabase.getInstance().getWritableDatabase();
        Cursor cursor = sqLiteDatabase.query("Frame_CrashLog", new String[]{"DateTime", "ErrorText"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            // Rows are appended without a separator. With the single stored log, the result is the
            // time, a newline and the error text, or an empty string when there is no log.
            String error = cursor.getString(0) + "\n" + cursor.getString(1);//时间+内容
            sb.append(error);
        }
        cursor.close();
        return sb.toString();
    }

    public static List<Map<String, String>> getCrashLogList() {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        SQLiteDatabase sqLiteDatabase = FrameDatabase.getInstance().getWritableDatabase();
        Cursor cursor = sqLiteDatabase.query("Frame_CrashLog", new String[]{"DateTime", "ErrorText"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            // Each row becomes a map with the keys time and log.
            Map<String, String> map = new HashMap<String, String>();
            String time = cursor.getString(0);
            String error = cursor.getString(1);
            map.put("time", time);
            map.put("log", error);
            list.add(map);
        }
        cursor.close();
        return list;
    }

    /**
     * 清除崩溃日志
     */
    public synchronized static void clearCrashLogs() {
        SQLiteDatabase sqLiteDatabase = FrameDatabase.getInstance().getWritableDatabase();
        sqLiteDatabase.delete("Frame_CrashLog", null, null);
    }

    public synchronized static void deleteCrashLog(String time) {
        SQLiteDatabase sqLiteDatabase = FrameDatabase.getInstance().getWritableDatabase();
        // Matches on the exact DateTime string, which is the table's primary key.
        sqLiteDatabase.delete("Frame_CrashLog", "DateTime = ?", new String[]{time});
    }
}

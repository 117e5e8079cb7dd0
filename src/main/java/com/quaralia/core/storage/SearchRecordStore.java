/*
 * Keeps per-user search history in Frame_SearchRecord, scoped by the loginid from ConfigManager's
 * user info and by a search type. Saving a keyword first deletes its earlier copy, so it reappears
 * as the newest entry. Reads return keywords newest first.
 */
package com.quaralia.core.storage;

import android.content.ContentValues;

import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.util.common.DateUtil;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class SearchRecordStore {
    /**
     * 保存搜索关键字
     */
    public synchronized static long saveSearchRecord(String keyword, String type) {
        SQLiteDatabase sqLiteDatabase = FrameDatabase.getInstance().getWritableDatabase();
        // Removing the same keyword first means a repeated search moves to the top instead of
        // being duplicated. The returned count shows whether the keyword already existed.
        long deleteIndex = deleteSearchRecord(keyword, type);
        String searchTime = DateUtil.getCurrentTime();
        String userId = ConfigManager.getInstance().getUserInfo().optString("loginid");
        ContentValues contentValues = new ContentValues();
        contentValues.put("Ownerid", userId);
        // KeyWord matches the Keyword column because SQLite column names are not case-sensitive.
        contentValues.put("KeyWord", keyword);
        contentValues.put("SearchTime", searchTime);
        contentValues.put("SearchType", type);
        // Returns the new row id, or -1 if the insert fails.
        long index = sqLiteDatabase.insert("Frame_SearchRecord", null, contentValues);
        // Trimming runs only when a new keyword was added. Offset 50 skips the 50 newest rows and
        // deletes up to 10 older ones; for example, 51 rows are cut back to 50.
        if (deleteIndex < 1) {
            String sql = "Rowid in (select Rowid from Frame_SearchRecord Where SearchType=? And Ownerid=? order by SearchTime desc limit 10 offset 50)";
            sqLiteDatabase.delete("Frame_SearchRecord", sql, new String[]{type, userId});
        }
        return index;
    }

    /**
     * 删除搜索关键字(单条)
     */
    public synchronized static long deleteSearchRecord(String keyword, String type) {
        SQLiteDatabase sqLiteDatabase = FrameDatabase.getInstance().getWritableDatabase();
        return sqLiteDatabase.delete("Frame_SearchRecord", "KeyWord=? AND SearchType=? AND Ownerid=?",
                new String[]{keyword, type, ConfigManager.getInstance().getUserInfo().optString("loginid")});
    }

    /**
     * 删除搜索关键字(全部)
     */
    public synchronized static long clearSearchRecords() {
        SQLiteDatabase sqLiteDatabase = FrameDatabase.getInstance().getWritableDatabase();
        // Clears every type for the current user only; other users' records stay.
        return sqLiteDatabase.delete("Frame_SearchRecord", "Ownerid=?",
                new String[]{ConfigManager.getInstance().getUserInfo().optString("loginid")});
    }

    /**
     * 删除搜索记录(按类型)
     */
    public synchronized static long deleteSearchRecordsByType(String searchType) {
        SQLiteDatabase sqLiteDatabase = FrameDatabase.getInstance().getWritableDatabase();
        return sqLiteDatabase.delete("Frame_SearchRecord", "SearchType=? AND Ownerid=?",
                new String[]{searchType, ConfigManager.getInstance().getUserInfo().optString("loginid")});
    }

    /**
     * 获得搜索记录
     */
    public static List<String> getSearchKeywords(String type) {
        SQLiteDatabase sqLiteDatabase = FrameDatabase.getInstance().getWritableDatabase();
        // SearchTime is sorted as text, so newest-first order depends on DateUtil.getCurrentTime
        // producing strings that sort by time.
        Cursor cursor = sqLiteDatabase.rawQuery("select Keyword from Frame_SearchRecord where SearchType =? AND Ownerid=? order by SearchTime desc",
                new String[]{type, ConfigManager.getInstance().getUserInfo().optString("loginid")});
        List<String> list = new ArrayList<String>();
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        return list;
    }


}

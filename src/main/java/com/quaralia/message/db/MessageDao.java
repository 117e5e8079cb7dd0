/*
 * Reads and writes the Frame_Message table through the WCDB database of MessageDbHelper, one row
 * per message keyed by MessageId and grouped by TypeId. Every method is static and synchronized on
 * the class, so calls from different threads run one at a time. Each call fetches the helper
 * afresh, which needs a known login id or an earlier useSharedDb call. Flag and counter columns
 * are TEXT, so writes store numbers as text and reads turn them back into ints with getInt.
 */
package com.quaralia.message.db;

import android.content.ContentValues;
import android.text.TextUtils;

import com.quaralia.message.bean.MessageBean;
import com.quaralia.message.bean.PushInfoBean;
import com.google.gson.Gson;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class MessageDao {
    
    /**
     * Returns every row with pinned rows first and the newest first within each group. IsTop and
     * Sendtime are TEXT, so both sorts compare text, e.g. "1" comes before "0". An empty table
     * gives an empty list, not null.
     */
    public static synchronized List<MessageBean> getAllMessages() {
        SQLiteDatabase db = MessageDbHelper.getInstance().getWritableDatabase();
        String sql = "select MessageId,TypeId,TypeName,ModuleId,PushInfo,Sendtime,FromUsername,IsTop," +
                "Tips,IsNotify FROM Frame_Message Order By IsTop Desc, Sendtime Desc";
        
        Cursor cursor = db.rawQuery(sql, null);
        List<MessageBean> msgList = new ArrayList<MessageBean>();
        MessageBean msg = null;
        while (cursor.moveToNext()) {
            msg = new MessageBean();
            msg.messageguid = cursor.getString(0);
            // A null TypeId becomes an empty string, so callers can compare typeid without a null
            // check.
            msg.typeid = cursor.getString(1) == null ? "" : cursor.getString(1);
            msg.typename = cursor.getString(2);
            msg.moduleguid = cursor.getString(3);
            String pushinfoStr = cursor.getString(4);
            // PushInfo holds a JSON object; a null or empty column leaves pushinfo at its default.
            if (!TextUtils.isEmpty(pushinfoStr)) {
                msg.pushinfo = new Gson().fromJson(pushinfoStr, PushInfoBean.class);
            }
            msg.sendtime = cursor.getString(5);
            msg.fromusername = cursor.getString(6);
            
            msg.istop = cursor.getInt(7);
            if (!TextUtils.isEmpty(cursor.getString(7))) {
                msg.istop = cursor.getInt(7);
            }
            // Tips and IsNotify are copied only when their text is non-empty; otherwise tips and
            // isenable keep the bean's defaults. IsNotify fills the isenable field.
            if (!TextUtils.isEmpty(cursor.getString(8))) {
                msg.tips = cursor.getInt(8);
            }
            if (!TextUtils.isEmpty(cursor.getString(9))) {
                msg.isenable = cursor.getInt(9);
            }
            msgList.add(msg);
        }
        cursor.close();
        return msgList;
    }
    
    /**
     * Replaces the whole table with msgList in one transaction. A null list returns 0 and leaves
     * the table alone, while an empty list clears it. The result counts successful inserts, and a
     * failed row (insert gives -1) does not stop the loop: with three beans of which one fails,
     * the table keeps two rows and 2 is returned.
     */
    public synchronized static int replaceAllMessages(List<MessageBean> msgList) {
        if (msgList == null) {
            return 0;
        }
        SQLiteDatabase db = MessageDbHelper.getInstance().getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        db.delete("Frame_Message", null, null);
        for (MessageBean msg : msgList) {
            
            long success = db.insert("Frame_Message", null, msg.toContentValues());
            if (success > -1) {
                count++;
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        return count;
    }
    
    public synchronized static int updateTips(String messageguid, int numValue) {
        SQLiteDatabase db = MessageDbHelper.getInstance().getWritableDatabase();
        ContentValues updateValues = new ContentValues();
        // The value is stored as text to match the TEXT column, e.g. 5 becomes "5". The return is
        // the number of rows changed, 0 when no row has that MessageId.
        updateValues.put("Tips", numValue + "");
        return db.update("Frame_Message", updateValues, "MessageId=?", new String[] {
            messageguid
        });
    }
    
    public synchronized static int deleteByTypeId(String typeid) {
        SQLiteDatabase db = MessageDbHelper.getInstance().getWritableDatabase();
        return db.delete("Frame_Message", "TypeId=?", new String[] {
            typeid
        });
    }
    
    public synchronized static int deleteAll() {
        SQLiteDatabase db = MessageDbHelper.getInstance().getWritableDatabase();
        return db.delete("Frame_Message", null, null);
    }
    
    /**
     * Changes every row of the type, not a single message, and returns how many rows matched.
     */
    public synchronized static int updateIsTop(String typeid, String istop) {
        SQLiteDatabase db = MessageDbHelper.getInstance().getWritableDatabase();
        ContentValues updateValues = new ContentValues();
        updateValues.put("IsTop", istop);
        return db.update("Frame_Message", updateValues, "TypeId=?", new String[] {
            typeid
        });
    }
    
    public synchronized static int updateIsNotify(String typeId, String isNotify) {
        SQLiteDatabase db = MessageDbHelper.getInstance().getWritableDatabase();
        
        ContentValues updateValues = new ContentValues();
        updateValues.put("IsNotify", isNotify);
        return db.update("Frame_Message", updateValues, "TypeId=?", new String[] {
            typeId
        });
    }
    
    public synchronized static int updateTopAndNotify(String typeId, int istop, int notify) {
        SQLiteDatabase db = MessageDbHelper.getInstance().getWritableDatabase();
        
        ContentValues updateValues = new ContentValues();
        updateValues.put("IsNotify", notify);
        updateValues.put("IsTop", istop);
        return db.update("Frame_Message", updateValues, "TypeId=?", new String[] {
            typeId
        });
    }
    
    /**
     * Reads only the first matching row. With no ORDER BY, SQLite decides which row that is when
     * several share the TypeId, and null is returned when none match.
     */
    public synchronized static MessageBean getMessageByTypeId(String typeid) {
        SQLiteDatabase db = MessageDbHelper.getInstance().getWritableDatabase();
        String[] param = new String[1];
        param[0] = typeid;
        String sql = "select MessageId,TypeId,TypeName,ModuleId,PushInfo,Sendtime,FromUsername,IsTop," +
                "Tips,IsNotify FROM Frame_Message Where TypeId=?";
        Cursor cursor = db.rawQuery(sql, param);
        MessageBean msg = null;
        if (cursor.moveToNext()) {
            msg = new MessageBean();
            msg.messageguid = cursor.getString(0);
            msg.typeid = cursor.getString(1) == null ? "" : cursor.getString(1);
            msg.typename = cursor.getString(2);
            msg.moduleguid = cursor.getString(3);
            String pushinfoStr = cursor.getString(4);
            if (!TextUtils.isEmpty(pushinfoStr)) {
                msg.pushinfo = new Gson().fromJson(pushinfoStr, PushInfoBean.class);
            }
            msg.sendtime = cursor.getString(5);
            msg.fromusername = cursor.getString(6);
            msg.istop = cursor.getInt(7);
            if (!TextUtils.isEmpty(cursor.getString(7))) {
                msg.istop = cursor.getInt(7);
            }
            if (!TextUtils.isEmpty(cursor.getString(8))) {
                msg.tips = cursor.getInt(8);
            }
            if (!TextUtils.isEmpty(cursor.getString(9))) {
                msg.isenable = cursor.getInt(9);
            }
        }
        cursor.close();
        return msg;
    }
}

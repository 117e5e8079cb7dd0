package com.drabefen.fastmeetingcloud.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drabefen.manager.application.BaseApplication;
import com.drabefen.nativeapi.adaptor.CallUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone conference's own contact list, kept in a small database: one row per phone number,
 * with the name and card details.
 */
public class ContactsDao {
    private static final String DB_NAME = "fsmeeting_contacts.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "contacts";
    private static final String[] COLUMNS = {"phone", "name", "email", "address", "company", "rank", "note"};

    private static DbHelper helper;

    public ContactsDao() {
        this(BaseApplication.getContext());
    }

    public ContactsDao(Context context) {
        synchronized (ContactsDao.class) {
            if (helper == null) {
                helper = new DbHelper(context.getApplicationContext());
            }
        }
    }

    /**
     * Adds the contact, or replaces the one with the same phone number.
     */
    public long insertContact(CallUserInfo info) {
        if (info == null || info.userPhoneNumber == null) {
            return -1;
        }
        return helper.getWritableDatabase().insertWithOnConflict(TABLE, null, toValues(info),
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void insertContact(List<CallUserInfo> infos) {
        if (infos == null) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (CallUserInfo info : infos) {
                insertContact(info);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public int updateContact(CallUserInfo info) {
        if (info == null || info.userPhoneNumber == null) {
            return 0;
        }
        return insertContact(info) >= 0 ? 1 : 0;
    }

    /**
     * @return the number of contacts deleted (0 or 1)
     */
    public int deleteContact(String phoneNumber) {
        if (phoneNumber == null) {
            return 0;
        }
        return helper.getWritableDatabase().delete(TABLE, "phone = ?", new String[]{phoneNumber});
    }

    public List<CallUserInfo> queryContacts() {
        List<CallUserInfo> result = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, COLUMNS, null, null, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                result.add(fromCursor(cursor));
            }
        }
        return result;
    }

    public CallUserInfo queryContactByPhone(String phoneNumber) {
        if (phoneNumber == null) {
            return null;
        }
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, COLUMNS, "phone = ?",
                new String[]{phoneNumber}, null, null, null)) {
            return cursor.moveToFirst() ? fromCursor(cursor) : null;
        }
    }

    private static ContentValues toValues(CallUserInfo info) {
        ContentValues values = new ContentValues();
        values.put("phone", info.userPhoneNumber);
        values.put("name", info.userNickname);
        values.put("email", info.email);
        values.put("address", info.address);
        values.put("company", info.company);
        values.put("rank", info.rank);
        values.put("note", info.note);
        return values;
    }

    private static CallUserInfo fromCursor(Cursor cursor) {
        CallUserInfo info = new CallUserInfo();
        info.userPhoneNumber = cursor.getString(0);
        info.userNickname = nonNull(cursor.getString(1));
        info.email = nonNull(cursor.getString(2));
        info.address = nonNull(cursor.getString(3));
        info.company = nonNull(cursor.getString(4));
        info.rank = nonNull(cursor.getString(5));
        info.note = nonNull(cursor.getString(6));
        info.localState = CallUserInfo.STATE_DB;
        return info;
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (phone TEXT PRIMARY KEY, name TEXT, email TEXT,"
                    + " address TEXT, company TEXT, rank TEXT, note TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}

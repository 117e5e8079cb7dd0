/*
 * Opens the contact database through one shared helper built on the application context and
 * creates its four tables. All schema lives in onCreate, and onUpgrade reruns it, so a version
 * bump can add tables but never changes existing ones.
 */
package com.quaralia.contact.db;

import android.content.Context;

import com.quaralia.core.application.AppContext;
import com.quaralia.core.util.security.HashUtil;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteOpenHelper;

/**
 * 通讯录本地数据库（WCDB）：组织、人员、全宗组织与最近联系人，供 ContactDao 读写
 */
public class ContactDbOpenHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "epointcontactv8";
    public static int VERSION = 1;
    private static String password = HashUtil.hash(DB_NAME);
    private static ContactDbOpenHelper instance;

    /**
     * Created lazily on the first call with AppContext's application instance, so it never holds
     * an activity context.
     */
    public static ContactDbOpenHelper getInstance() {
        if (instance == null) {
            synchronized (ContactDbOpenHelper.class) {
                if (instance == null) {
                    instance = new ContactDbOpenHelper(AppContext.getAppInstance());
                }
            }
        }
        return instance;
    }

    private ContactDbOpenHelper(Context context) {
        // Passes password's bytes as the database key, and VERSION as the schema version that is
        // compared on open to decide whether onUpgrade runs.
        super(context, DB_NAME, password.getBytes(), null, VERSION, null);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS Frame_User (UserGuid TEXT NOT NULL PRIMARY KEY,LoginId TEXT,"
                + "DisplayName TEXT,OuGuid TEXT,OuName TEXT,BaseOuName TEXT,OrderNumber INTEGER,Title TEXT,"
                + "Telephoneoffice TEXT,Telephonehome TEXT,Mobile TEXT,ShortMobile TEXT,Email TEXT,Sex TEXT,Fax TEXT,"
                + "PostalAddress TEXT,PostalCode TEXT,SequenceId TEXT,PhotoUrl TEXT,PinYinInitials TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS Frame_OU (OuGuid TEXT NOT NULL PRIMARY KEY,FullOuName TEXT,OuName TEXT,"
                + "ParentOuGuid TEXT,HasChildUser TEXT,HasChildOu TEXT,OrderNum INTEGER,UserCount TEXT)");
        // This table has no primary key, so the same user and department pair can be stored twice
        // unless the writer deletes first.
        db.execSQL("CREATE TABLE IF NOT EXISTS Frame_SecondOU (UserGuid TEXT NOT NULL,OuGuid TEXT NOT NULL,"
                + "OrderNumber INTEGER,Title TEXT)");
        // Recent contacts are keyed per owner, so a user appears at most once in each owner's
        // list.
        db.execSQL("CREATE TABLE IF NOT EXISTS Frame_CurrentContact (UserGuid TEXT NOT NULL,OwnerId TEXT NOT NULL,"
                + "DisplayName TEXT,Title TEXT,PhotoUrl TEXT,SequenceId TEXT,DateTime TEXT,PRIMARY KEY (UserGuid,OwnerId))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // CREATE TABLE IF NOT EXISTS leaves existing tables untouched, so a column added to
        // onCreate is not added on upgrade.
        onCreate(db);
    }
}

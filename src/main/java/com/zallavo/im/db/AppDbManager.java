/*
 * Holds one shared handle to a user's greenDAO database and tracks its state with a status field.
 * openUserDb turns the user id into a file name, openDb builds the open helper and a DaoSession
 * over its writable database, and close releases them. Callers reach the tables through
 * getDaoSession, which reopens the last database whenever the status is not open. OpenHelper's
 * onUpgrade moves an older schema forward one version step at a time.
 */
package com.zallavo.im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zallavo.dbbase.DbMigrationHelper;
import com.zallavo.dbbase.DbStatuEnum;
import com.zallavo.im.db.dao.ApiFileDbDao;
import com.zallavo.im.db.dao.CollectionGroupDbDao;
import com.zallavo.im.db.dao.CollectionItemDbDao;
import com.zallavo.im.db.dao.DaoSession;
import com.zallavo.im.db.dao.DaoSessionFactory;
import com.zallavo.im.db.dao.HistorySearchKeyDao;
import com.zallavo.im.db.dao.JsApiItemDao;
import com.zallavo.im.db.dao.PortalCardDbDao;
import com.zallavo.im.db.dao.PortalHideDbDao;
import com.zallavo.im.db.dao.PortalTabDbDao;
import com.zallavo.libs.utils.Logger;

import org.greenrobot.greendao.database.StandardDatabase;

public class AppDbManager {


  /**
   * Created eagerly and shared by every caller, so opening a database for one user replaces the
   * session that other callers were using.
   */
  public static AppDbManager instance = new AppDbManager();
  public static final String KEY_VALUE_TABLE = "keyValue_tab";
  private long userId;
  private Context context;
  private static final String DB_NAME_PREFIX = "db_name_app";
  private OpenHelper openHelper;
  private DaoSessionFactory daoMaster;
  private DaoSession daoSession;

  public static AppDbManager getInstance() {
    return instance;
  }

  /**
   * The name depends only on the id and context is not used; for example, user 42 maps to
   * db_name_app42.
   */
  public String getDbName(long userId, Context context) {
    return DB_NAME_PREFIX + userId;
  }

  private DbStatuEnum status = DbStatuEnum.none;

  public boolean isOpen() {
    return status == DbStatuEnum.open;
  }

  public void openUserDb(long userId, Context context) {
    this.userId = userId;
    String dbName = getDbName(userId, context);
    openDb(dbName, context);
  }

  public void openDb(String dbName,Context context ){
    this.context=context;
    // Set to having_open before any work, so isOpen reports false until initDaos has finished; if
    // either step throws, the status ends as close.
    status=DbStatuEnum.having_open;
    try {
      openHelper = new OpenHelper(context, dbName);
      initDaos();
      status=DbStatuEnum.open;
    } catch (Exception e) {
      e.printStackTrace();
      status=DbStatuEnum.close;
    }
  }

  /**
   * True only when the database is open and userId matches the id that was stored; only openUserDb
   * sets that id, so openDb alone keeps the earlier one.
   */
  public boolean isOpenFor(long userId) {
    boolean open = isOpen();
    if (open) {
      return userId == this.userId;
    } else {
      return false;
    }
  }

  public void close() {
    status=DbStatuEnum.having_close;
    try {
      // When no helper was ever created, no field is reset, but the status still ends as close.
      if (openHelper != null) {
        openHelper.close();
        daoSession = null;
        daoMaster = null;
        userId = 0;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    status=DbStatuEnum.close;
  }

  public long getUserId() {
    return userId;
  }

  private void initDaos() {
    daoMaster = new DaoSessionFactory(openHelper.getWritableDatabase());
    daoSession = daoMaster.newSession();
  }

  /**
   * Reopening uses the stored userId and context, so it depends on an earlier openDb call having
   * set the context.
   */
  public DaoSession getDaoSession() {
    if (!isOpen()) {
      openDb(getDbName(userId, context), context);
    }
    return daoSession;
  }

  class OpenHelper extends DaoSessionFactory.SchemaOpenHelper {
    public OpenHelper(Context context, String name) {
      super(context, name, null);
    }

    /**
     * Receives the version found on disk; each step either creates a table or runs
     * DbMigrationHelper.migrate for the listed DAO classes.
     */
    @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      Logger.e("onUpgrade: oldVersion:"+oldVersion+" newVersion:"+newVersion);
      // The cases deliberately fall through, so the first version after oldVersion runs its own
      // step and every later one. For example, upgrading from version 2 creates the Api table,
      // then migrates the file table and the portal tables.
      switch (oldVersion + 1) {
        case 1: {
          DbMigrationHelper.migrate(db, CollectionGroupDbDao.class, CollectionItemDbDao.class, ApiFileDbDao.class,
              HistorySearchKeyDao.class);
        }
        case 2:{// 新增历史搜索
          StandardDatabase stdDb = new StandardDatabase(db);
          HistorySearchKeyDao.createTable(stdDb, true);
        }
        case 3:{// 新增Api数据
          StandardDatabase stdDb = new StandardDatabase(db);
          JsApiItemDao.createTable(stdDb, true);
        }
        case 4:
          DbMigrationHelper.migrate(db, ApiFileDbDao.class);
        case 5:{
          DbMigrationHelper.migrate(db,PortalCardDbDao.class ,PortalTabDbDao.class ,PortalHideDbDao.class);
        }
        default:
          break;
      }
    }
  }
}

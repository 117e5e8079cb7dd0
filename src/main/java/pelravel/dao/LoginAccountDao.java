/*
 * Persists LoginAccount objects in the LOGIN_ACCOUNT table through greenDAO's AbstractDao, one
 * nullable column per entity field, with nUid as the _id primary key. Column positions follow one
 * fixed order: Properties ordinal n is column n in createTable, bind index n + 1 in both
 * bindValues overloads, and cursor offset + n in readEntity. A field that is added or moved must
 * therefore change all four places together. Unlike the key-value DAOs, the key is generated: an
 * insert with no nUid gets a row id from SQLite, and updateKeyAfterInsert copies it back into the
 * entity.
 */
package pelravel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import pelravel.account.LoginAccount;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOGIN_ACCOUNT".
*/
public class LoginAccountDao extends AbstractDao<LoginAccount, Long> {

    /**
     * createTable and dropTable write the quoted table name out separately, so a rename must
     * change all three places.
     */
    public static final String TABLENAME = "LOGIN_ACCOUNT";

    /**
     * Properties of entity LoginAccount.
     */
    public static class Properties {
        /**
         * Maps to the column _id rather than NUID, and it is the only property marked as primary
         * key.
         */
        public final static Property NUid = new Property(0, Long.class, "nUid", true, "_id");
        public final static Property Cid = new Property(1, Long.class, "cid", false, "CID");
        public final static Property SAccount = new Property(2, String.class, "sAccount", false, "S_ACCOUNT");
        public final static Property SPassword = new Property(3, String.class, "sPassword", false, "S_PASSWORD");
        public final static Property SAccessToken = new Property(4, String.class, "sAccessToken", false, "S_ACCESS_TOKEN");
        /**
         * Long rather than long, so an absent difference stays null instead of becoming zero.
         */
        public final static Property ServerTimeDiff = new Property(5, Long.class, "serverTimeDiff", false, "SERVER_TIME_DIFF");
        public final static Property Ip = new Property(6, String.class, "ip", false, "IP");
        public final static Property Port = new Property(7, Integer.class, "port", false, "PORT");
        public final static Property WebClientAddr = new Property(8, String.class, "webClientAddr", false, "WEB_CLIENT_ADDR");
        public final static Property WebOpenAddr = new Property(9, String.class, "webOpenAddr", false, "WEB_OPEN_ADDR");
        public final static Property WebFedAddr = new Property(10, String.class, "webFedAddr", false, "WEB_FED_ADDR");
        public final static Property WebGoAddr = new Property(11, String.class, "webGoAddr", false, "WEB_GO_ADDR");
        public final static Property AuthType = new Property(12, Integer.class, "authType", false, "AUTH_TYPE");
        public final static Property IpList = new Property(13, String.class, "ipList", false, "IP_LIST");
        public final static Property WhiteList = new Property(14, String.class, "whiteList", false, "WHITE_LIST");
        public final static Property BlackList = new Property(15, String.class, "blackList", false, "BLACK_LIST");
        public final static Property Schema = new Property(16, String.class, "schema", false, "SCHEMA");
        /**
         * Ordinal 17 is the last column: it is bound at index 18 and read at offset + 17.
         */
        public final static Property WebConferenceAddr = new Property(17, String.class, "webConferenceAddr", false, "WEB_CONFERENCE_ADDR");
    }


    public LoginAccountDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session on to the base class; the one-argument constructor above gives none.
     */
    public LoginAccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is an INTEGER PRIMARY KEY, which SQLite treats as the row id, so inserting NULL
        // there makes SQLite assign the next id. The other columns have no NOT NULL constraint and
        // accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"LOGIN_ACCOUNT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY UNIQUE ," + // 0: nUid
                "\"CID\" INTEGER," + // 1: cid
                "\"S_ACCOUNT\" TEXT," + // 2: sAccount
                "\"S_PASSWORD\" TEXT," + // 3: sPassword
                "\"S_ACCESS_TOKEN\" TEXT," + // 4: sAccessToken
                "\"SERVER_TIME_DIFF\" INTEGER," + // 5: serverTimeDiff
                "\"IP\" TEXT," + // 6: ip
                "\"PORT\" INTEGER," + // 7: port
                "\"WEB_CLIENT_ADDR\" TEXT," + // 8: webClientAddr
                "\"WEB_OPEN_ADDR\" TEXT," + // 9: webOpenAddr
                "\"WEB_FED_ADDR\" TEXT," + // 10: webFedAddr
                "\"WEB_GO_ADDR\" TEXT," + // 11: webGoAddr
                "\"AUTH_TYPE\" INTEGER," + // 12: authType
                "\"IP_LIST\" TEXT," + // 13: ipList
                "\"WHITE_LIST\" TEXT," + // 14: whiteList
                "\"BLACK_LIST\" TEXT," + // 15: blackList
                "\"SCHEMA\" TEXT," + // 16: schema
                "\"WEB_CONFERENCE_ADDR\" TEXT);"); // 17: webConferenceAddr
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is missing throws instead of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOGIN_ACCOUNT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement databaseStatement, LoginAccount entity) {
        // Clearing sets every index back to NULL. Each field below is bound only when it is
        // non-null, so a null field, including an unset nUid, reaches the database as NULL.
        databaseStatement.clearBindings();
 
        Long nUid = entity.getNUid();
        if (nUid != null) {
            // An unset nUid is left NULL so SQLite picks the id on insert; a set one is written as
            // given.
            databaseStatement.bindLong(1, nUid);
        }
 
        Long cid = entity.getCid();
        if (cid != null) {
            databaseStatement.bindLong(2, cid);
        }
 
        String sAccount = entity.getSAccount();
        if (sAccount != null) {
            databaseStatement.bindString(3, sAccount);
        }
 
        String sPassword = entity.getSPassword();
        if (sPassword != null) {
            databaseStatement.bindString(4, sPassword);
        }
 
        String sAccessToken = entity.getSAccessToken();
        if (sAccessToken != null) {
            databaseStatement.bindString(5, sAccessToken);
        }
 
        Long serverTimeDiff = entity.getServerTimeDiff();
        if (serverTimeDiff != null) {
            databaseStatement.bindLong(6, serverTimeDiff);
        }
 
        String ip = entity.getIp();
        if (ip != null) {
            databaseStatement.bindString(7, ip);
        }
 
        Integer port = entity.getPort();
        if (port != null) {
            // Integer fields are widened to long for binding, since SQLite stores all integers the
            // same way. readEntity narrows them back with getInt.
            databaseStatement.bindLong(8, port);
        }
 
        String webClientAddr = entity.getWebClientAddr();
        if (webClientAddr != null) {
            databaseStatement.bindString(9, webClientAddr);
        }
 
        String webOpenAddr = entity.getWebOpenAddr();
        if (webOpenAddr != null) {
            databaseStatement.bindString(10, webOpenAddr);
        }
 
        String webFedAddr = entity.getWebFedAddr();
        if (webFedAddr != null) {
            databaseStatement.bindString(11, webFedAddr);
        }
 
        String webGoAddr = entity.getWebGoAddr();
        if (webGoAddr != null) {
            databaseStatement.bindString(12, webGoAddr);
        }
 
        Integer authType = entity.getAuthType();
        if (authType != null) {
            databaseStatement.bindLong(13, authType);
        }
 
        String ipList = entity.getIpList();
        if (ipList != null) {
            databaseStatement.bindString(14, ipList);
        }
 
        String whiteList = entity.getWhiteList();
        if (whiteList != null) {
            databaseStatement.bindString(15, whiteList);
        }
 
        String blackList = entity.getBlackList();
        if (blackList != null) {
            databaseStatement.bindString(16, blackList);
        }
 
        String schema = entity.getSchema();
        if (schema != null) {
            databaseStatement.bindString(17, schema);
        }
 
        String webConferenceAddr = entity.getWebConferenceAddr();
        if (webConferenceAddr != null) {
            // Index 18 is the highest one bound and must equal the number of columns in the CREATE
            // statement.
            databaseStatement.bindString(18, webConferenceAddr);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LoginAccount entity) {
        // Uses the same column mapping as the DatabaseStatement overload above, for the Android
        // statement type. The two must bind identical indexes, or stored rows would differ
        // depending on which path wrote them.
        stmt.clearBindings();
 
        Long nUid = entity.getNUid();
        if (nUid != null) {
            stmt.bindLong(1, nUid);
        }
 
        Long cid = entity.getCid();
        if (cid != null) {
            stmt.bindLong(2, cid);
        }
 
        String sAccount = entity.getSAccount();
        if (sAccount != null) {
            stmt.bindString(3, sAccount);
        }
 
        String sPassword = entity.getSPassword();
        if (sPassword != null) {
            stmt.bindString(4, sPassword);
        }
 
        String sAccessToken = entity.getSAccessToken();
        if (sAccessToken != null) {
            stmt.bindString(5, sAccessToken);
        }
 
        Long serverTimeDiff = entity.getServerTimeDiff();
        if (serverTimeDiff != null) {
            stmt.bindLong(6, serverTimeDiff);
        }
 
        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(7, ip);
        }
 
        Integer port = entity.getPort();
        if (port != null) {
            stmt.bindLong(8, port);
        }
 
        String webClientAddr = entity.getWebClientAddr();
        if (webClientAddr != null) {
            stmt.bindString(9, webClientAddr);
        }
 
        String webOpenAddr = entity.getWebOpenAddr();
        if (webOpenAddr != null) {
            stmt.bindString(10, webOpenAddr);
        }
 
        String webFedAddr = entity.getWebFedAddr();
        if (webFedAddr != null) {
            stmt.bindString(11, webFedAddr);
        }
 
        String webGoAddr = entity.getWebGoAddr();
        if (webGoAddr != null) {
            stmt.bindString(12, webGoAddr);
        }
 
        Integer authType = entity.getAuthType();
        if (authType != null) {
            stmt.bindLong(13, authType);
        }
 
        String ipList = entity.getIpList();
        if (ipList != null) {
            stmt.bindString(14, ipList);
        }
 
        String whiteList = entity.getWhiteList();
        if (whiteList != null) {
            stmt.bindString(15, whiteList);
        }
 
        String blackList = entity.getBlackList();
        if (blackList != null) {
            stmt.bindString(16, blackList);
        }
 
        String schema = entity.getSchema();
        if (schema != null) {
            stmt.bindString(17, schema);
        }
 
        String webConferenceAddr = entity.getWebConferenceAddr();
        if (webConferenceAddr != null) {
            stmt.bindString(18, webConferenceAddr);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0; a NULL _id gives null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LoginAccount readEntity(Cursor cursor, int offset) {
        LoginAccount entity = new LoginAccount();
        // Delegates to the three-argument readEntity so the cursor-to-field mapping exists only
        // once.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LoginAccount entity, int offset) {
        // Each isNull check keeps a NULL column as null instead of reading the column directly
        // into a boxed value.
        entity.setNUid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSAccount(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSPassword(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSAccessToken(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setServerTimeDiff(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setIp(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Port and authType are read with getInt, the counterpart of the bindLong that wrote them.
        entity.setPort(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setWebClientAddr(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWebOpenAddr(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setWebFedAddr(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setWebGoAddr(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAuthType(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setIpList(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setWhiteList(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setBlackList(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSchema(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // Offset + 17 is the last column, so a cursor read by this DAO needs at least offset + 18
        // columns.
        entity.setWebConferenceAddr(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LoginAccount entity, long rowId) {
        // Example: inserting an account with nUid null binds NULL to _id and SQLite assigns row id
        // 7. This line sets nUid to 7, so the entity now carries its key.
        entity.setNUid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LoginAccount entity) {
        if(entity != null) {
            // A null entity gives a null key rather than an exception.
            return entity.getNUid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LoginAccount entity) {
        // False for an account that has no nUid set, such as one not yet inserted.
        return entity.getNUid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

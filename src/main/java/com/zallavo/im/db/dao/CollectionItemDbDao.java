/*
 * Maps CollectMsg objects to and from rows of the COLLECTION_ITEM_DB SQLite table through
 * greenDAO's AbstractDao, keyed by a text ID that the caller supplies. createTable and dropTable
 * manage the schema. The base class calls bindValues to turn an entity into statement parameters
 * on writes, and readKey and readEntity to rebuild objects from cursor rows. Properties, the
 * CREATE TABLE text, the bind indexes and the cursor offsets all share one column order, so a
 * column change must touch all four. _queryCollectionGroupDb_Msgs lists the rows whose COLLECT_ID
 * matches one value, reusing a single lazily built query.
 */
package com.zallavo.im.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zallavo.im.db.entity.CollectMsg;

import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "COLLECTION_ITEM_DB".
 */
public class CollectionItemDbDao extends org.greenrobot.greendao.AbstractDao<CollectMsg, String> {

    public static final String TABLENAME = "COLLECTION_ITEM_DB";

    /**
     * Properties of entity CollectMsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is cursor offset 0 and statement index 1; the true flag marks ID as the
         * primary key that getKey returns.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Collect_id = new Property(1, String.class, "collect_id", false, "COLLECT_ID");
        public final static Property Sender_cid = new Property(2, String.class, "sender_cid", false, "SENDER_CID");
        public final static Property Sender_uid = new Property(3, String.class, "sender_uid", false, "SENDER_UID");
        public final static Property Msg_srv_id = new Property(4, String.class, "msg_srv_id", false, "MSG_SRV_ID");
        public final static Property Msg_cli_id = new Property(5, String.class, "msg_cli_id", false, "MSG_CLI_ID");
        public final static Property Msg_type = new Property(6, String.class, "msg_type", false, "MSG_TYPE");
        public final static Property Msg_time = new Property(7, String.class, "msg_time", false, "MSG_TIME");
        public final static Property Msg_summary = new Property(8, String.class, "msg_summary", false, "MSG_SUMMARY");
        public final static Property Msg_content = new Property(9, String.class, "msg_content", false, "MSG_CONTENT");
    }

    /**
     * Built on the first call to _queryCollectionGroupDb_Msgs and then shared by every later call;
     * its creation is guarded by the lock on this DAO.
     */
    private Query<CollectMsg> collectionGroupDb_MsgsQuery;

    public CollectionItemDbDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public CollectionItemDbDao(org.greenrobot.greendao.internal.DaoConfig config, com.zallavo.im.db.dao.DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is a TEXT key, so SQLite assigns no value for it; an entity with a null id leaves
        // index 1 unbound, and the insert fails the NOT NULL constraint. Every other column is
        // nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"COLLECTION_ITEM_DB\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: id
                "\"COLLECT_ID\" TEXT," + // 1: collect_id
                "\"SENDER_CID\" TEXT," + // 2: sender_cid
                "\"SENDER_UID\" TEXT," + // 3: sender_uid
                "\"MSG_SRV_ID\" TEXT," + // 4: msg_srv_id
                "\"MSG_CLI_ID\" TEXT," + // 5: msg_cli_id
                "\"MSG_TYPE\" TEXT," + // 6: msg_type
                "\"MSG_TIME\" TEXT," + // 7: msg_time
                "\"MSG_SUMMARY\" TEXT," + // 8: msg_summary
                "\"MSG_CONTENT\" TEXT);"); // 9: msg_content
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECTION_ITEM_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, CollectMsg entity) {
        // The statement is reused, and a null field is simply not bound. Without this clear, a
        // null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String collect_id = entity.getCollectId();
        if (collect_id != null) {
            stmt.bindString(2, collect_id);
        }

        String sender_cid = entity.getSenderCid();
        if (sender_cid != null) {
            stmt.bindString(3, sender_cid);
        }

        String sender_uid = entity.getSenderUid();
        if (sender_uid != null) {
            stmt.bindString(4, sender_uid);
        }

        String msg_srv_id = entity.getMsgSrvId();
        if (msg_srv_id != null) {
            stmt.bindString(5, msg_srv_id);
        }

        String msg_cli_id = entity.getMsgCliId();
        if (msg_cli_id != null) {
            stmt.bindString(6, msg_cli_id);
        }

        String msg_type = entity.getMsgType();
        if (msg_type != null) {
            stmt.bindString(7, msg_type);
        }

        String msg_time = entity.getMsgTime();
        if (msg_time != null) {
            stmt.bindString(8, msg_time);
        }

        // The MSG_SUMMARY column is filled from the entity's extra value; readEntity writes it
        // back through setExtra.
        String msg_summary = entity.getExtra();
        if (msg_summary != null) {
            stmt.bindString(9, msg_summary);
        }

        String msg_content = entity.getMsgContent();
        if (msg_content != null) {
            stmt.bindString(10, msg_content);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CollectMsg entity) {
        // Binds exactly as the DatabaseStatement overload above, but for the raw Android statement
        // type. Both overloads must use the same indexes, or rows written by one path would differ
        // from rows written by the other.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String collect_id = entity.getCollectId();
        if (collect_id != null) {
            stmt.bindString(2, collect_id);
        }

        String sender_cid = entity.getSenderCid();
        if (sender_cid != null) {
            stmt.bindString(3, sender_cid);
        }

        String sender_uid = entity.getSenderUid();
        if (sender_uid != null) {
            stmt.bindString(4, sender_uid);
        }

        String msg_srv_id = entity.getMsgSrvId();
        if (msg_srv_id != null) {
            stmt.bindString(5, msg_srv_id);
        }

        String msg_cli_id = entity.getMsgCliId();
        if (msg_cli_id != null) {
            stmt.bindString(6, msg_cli_id);
        }

        String msg_type = entity.getMsgType();
        if (msg_type != null) {
            stmt.bindString(7, msg_type);
        }

        String msg_time = entity.getMsgTime();
        if (msg_time != null) {
            stmt.bindString(8, msg_time);
        }

        String msg_summary = entity.getExtra();
        if (msg_summary != null) {
            stmt.bindString(9, msg_summary);
        }

        String msg_content = entity.getMsgContent();
        if (msg_content != null) {
            stmt.bindString(10, msg_content);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Offset marks where this entity's columns start in the cursor; the key is the first of
        // them, offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public CollectMsg readEntity(Cursor cursor, int offset) {
        // Creates an empty CollectMsg and fills it through the three-argument readEntity, so each
        // column is read in only one place.
        CollectMsg entity = new CollectMsg();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CollectMsg entity, int offset) {
        // Each column is read at offset plus its ordinal. SQL NULL is checked explicitly and
        // stored as a Java null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCollectId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSenderCid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSenderUid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsgSrvId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMsgCliId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMsgType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMsgTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExtra(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMsgContent(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final String updateKeyAfterInsert(CollectMsg entity, long rowId) {
        // The key is the caller-set text id, so the SQLite rowId is ignored and the entity is left
        // unchanged.
        return entity.getId();
    }

    @Override
    public String getKey(CollectMsg entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CollectMsg entity) {
        // Requires a non-null entity, unlike getKey, which accepts null.
        return entity.getId() != null;
    }

    /**
     * Internal query returning the items of a CollectionGroupDb by its collect id.
     */
    public List<CollectMsg> _queryCollectionGroupDb_Msgs(String collect_id) {
        // The lock covers only the one-time build, so two threads arriving together still produce
        // a single shared query.
        synchronized (this) {
            if (collectionGroupDb_MsgsQuery == null) {
                QueryBuilder<CollectMsg> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the actual collect id is set on each call
                // below.
                queryBuilder.where(Properties.Collect_id.eq(null));
                collectionGroupDb_MsgsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the query, so setting parameter 0
        // does not disturb a call running on another thread. For example, collect_id "g1" lists
        // every row whose COLLECT_ID is "g1", or an empty list if there are none.
        Query<CollectMsg> query = collectionGroupDb_MsgsQuery.forCurrentThread();
        query.setParameter(0, collect_id);
        return query.list();
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write cursor values into an entity instance that
        // already exists, as the three-argument readEntity does.
        return true;
    }

}

/*
 * Maps CollectGroup objects to the COLLECTION_GROUP_DB table through greenDAO, using the text
 * collect_id as the key. Its eight text columns follow one order, which is shared by the
 * Properties ordinals, the CREATE TABLE statement, the 1-based bind indexes and the cursor
 * offsets. This DAO keeps the DaoSession it was built with and hands it to every entity it
 * attaches. That session lets a loaded CollectGroup use getMsgs, delete, refresh and update. The
 * entity's accessors are camelCase while its columns are upper snake_case, so getCollectId pairs
 * with COLLECT_ID and so on.
 */
package com.zallavo.im.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zallavo.im.db.entity.CollectGroup;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "COLLECTION_GROUP_DB".
 */
public class CollectionGroupDbDao extends org.greenrobot.greendao.AbstractDao<CollectGroup, String> {

    public static final String TABLENAME = "COLLECTION_GROUP_DB";

    /**
     * Properties of entity CollectGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Positions 0 to 7 are also the cursor offsets, and only Collect_id is flagged as the
         * primary key.
         */
        public final static Property Collect_id = new Property(0, String.class, "collect_id", true, "COLLECT_ID");
        public final static Property Object_id = new Property(1, String.class, "object_id", false, "OBJECT_ID");
        public final static Property Object_type = new Property(2, String.class, "object_type", false, "OBJECT_TYPE");
        public final static Property Cid = new Property(3, String.class, "cid", false, "CID");
        public final static Property Uid = new Property(4, String.class, "uid", false, "UID");
        public final static Property Status = new Property(5, String.class, "status", false, "STATUS");
        public final static Property Tm_create = new Property(6, String.class, "tm_create", false, "TM_CREATE");
        public final static Property Tm_update = new Property(7, String.class, "tm_update", false, "TM_UPDATE");
    }

    /**
     * Stays null when the single-argument constructor is used, and in that case attachEntity
     * attaches entities to no session.
     */
    private DaoSession daoSession;


    public CollectionGroupDbDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public CollectionGroupDbDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only COLLECT_ID is NOT NULL; every other column, including the two timestamps stored as
        // text, accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"COLLECTION_GROUP_DB\" (" + //
                "\"COLLECT_ID\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: collect_id
                "\"OBJECT_ID\" TEXT," + // 1: object_id
                "\"OBJECT_TYPE\" TEXT," + // 2: object_type
                "\"CID\" TEXT," + // 3: cid
                "\"UID\" TEXT," + // 4: uid
                "\"STATUS\" TEXT," + // 5: status
                "\"TM_CREATE\" TEXT," + // 6: tm_create
                "\"TM_UPDATE\" TEXT);"); // 7: tm_update
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECTION_GROUP_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CollectGroup entity) {
        // Unbinding first means any null field below is written as NULL; for example, a group with
        // status null and tm_update "t" leaves index 6 as NULL and binds index 8 to "t".
        stmt.clearBindings();

        String collect_id = entity.getCollectId();
        if (collect_id != null) {
            stmt.bindString(1, collect_id);
        }

        String object_id = entity.getObjectId();
        if (object_id != null) {
            stmt.bindString(2, object_id);
        }

        String object_type = entity.getObjectType();
        if (object_type != null) {
            stmt.bindString(3, object_type);
        }

        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(4, cid);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(5, uid);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }

        String tm_create = entity.getTmCreate();
        if (tm_create != null) {
            stmt.bindString(7, tm_create);
        }

        String tm_update = entity.getTmUpdate();
        if (tm_update != null) {
            stmt.bindString(8, tm_update);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CollectGroup entity) {
        // Mirrors the DatabaseStatement overload for the Android statement type, and both must
        // keep the same index order.
        stmt.clearBindings();

        String collect_id = entity.getCollectId();
        if (collect_id != null) {
            stmt.bindString(1, collect_id);
        }

        String object_id = entity.getObjectId();
        if (object_id != null) {
            stmt.bindString(2, object_id);
        }

        String object_type = entity.getObjectType();
        if (object_type != null) {
            stmt.bindString(3, object_type);
        }

        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(4, cid);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(5, uid);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }

        String tm_create = entity.getTmCreate();
        if (tm_create != null) {
            stmt.bindString(7, tm_create);
        }

        String tm_update = entity.getTmUpdate();
        if (tm_update != null) {
            stmt.bindString(8, tm_update);
        }
    }

    /**
     * After the base class registers the entity, attach gives it this session and, through the
     * session, this DAO. CollectGroup's delete, refresh, update and lazy getMsgs need these, and
     * without them the calls throw DaoException.
     */
    @Override
    protected final void attachEntity(CollectGroup entity) {
        super.attachEntity(entity);
        entity.attach(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns start in the cursor row, and every read is
        // relative to it.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public CollectGroup readEntity(Cursor cursor, int offset) {
        CollectGroup entity = new CollectGroup();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CollectGroup entity, int offset) {
        // Every column is text and is null-checked, so a NULL cell becomes a null field rather
        // than an empty string.
        entity.setCollectId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setObjectId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setObjectType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTmCreate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTmUpdate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(CollectGroup entity, long rowId) {
        // The key is the caller-supplied collect_id, so the rowId from the insert is not used.
        return entity.getCollectId();
    }

    /** @inheritdoc */
    @Override
    public String getKey(CollectGroup entity) {
        // Returns a null key for a null entity instead of throwing.
        if (entity != null) {
            return entity.getCollectId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CollectGroup entity) {
        // A group with no collect_id has no key; unlike getKey, passing null here throws a
        // NullPointerException.
        return entity.getCollectId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to run update calls on this entity type.
        return true;
    }

    // KEEP METHODS - put your custom methods here

    // KEEP METHODS END

}

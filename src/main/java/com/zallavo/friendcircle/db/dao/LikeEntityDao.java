/*
 * Maps LikeEntity objects to LIKE_ENTITY. The key is the like's own text id, set by the caller.
 * Columns follow the Properties order in values, readEntity and createTable alike.
 */
package com.zallavo.friendcircle.db.dao;

import android.database.Cursor;

import com.zallavo.friendcircle.db.entity.LikeEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LIKE_ENTITY".
 */
public class LikeEntityDao extends BaseEntityDao<LikeEntity, String> {
    public static final String TABLENAME = "LIKE_ENTITY";

    /**
     * Ordinals 0 to 4 are also the value positions and the cursor offsets counted from offset;
     * changing one means changing all three places.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property MomentId = new Property(1, String.class, "momentId", false, "MOMENT_ID");
        /**
         * UID and CREATED_AT are primitive longs, so their columns are NOT NULL and readEntity
         * reads them without a NULL check.
         */
        public final static Property Uid = new Property(2, long.class, "uid", false, "UID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property CreatedAt = new Property(4, long.class, "createdAt", false, "CREATED_AT");
    }

    public LikeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, Properties.Id, Properties.MomentId, Properties.Uid, Properties.Name,
                Properties.CreatedAt);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected Object[] values(LikeEntity e) {
        return new Object[]{e.getId(), e.getMomentId(), e.getUid(), e.getName(), e.getCreatedAt()};
    }

    @Override
    protected LikeEntity newEntity() {
        return new LikeEntity();
    }

    @Override
    public void readEntity(Cursor cursor, LikeEntity e, int offset) {
        e.setId(string(cursor, offset));
        e.setMomentId(string(cursor, offset + 1));
        // Example: with offset 0, ID is column 0, UID column 2 and CREATED_AT column 4.
        e.setUid(cursor.getLong(offset + 2));
        e.setName(string(cursor, offset + 3));
        e.setCreatedAt(cursor.getLong(offset + 4));
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return string(cursor, offset);
    }

    @Override
    protected String updateKeyAfterInsert(LikeEntity e, long rowId) {
        // The text id is the key; the rowId SQLite returns is not used.
        return e.getId();
    }

    @Override
    public String getKey(LikeEntity e) {
        return e == null ? null : e.getId();
    }

    @Override
    public boolean hasKey(LikeEntity e) {
        // A like whose id is null counts as having no key.
        return e.getId() != null;
    }
}

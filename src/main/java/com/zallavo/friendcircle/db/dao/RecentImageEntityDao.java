/*
 * Maps RecentImageEntity objects to the two-column RECENT_IMAGE_ENTITY table and back, and gives
 * each loaded entity the DAO session so it can query its pictures later. The Properties ordinals,
 * the order in values and the cursor offsets in readEntity must agree: slot 0 is the string id and
 * slot 1 the uid. The key is the string id the caller sets, so an insert never changes it.
 */
package com.zallavo.friendcircle.db.dao;

import android.database.Cursor;

import com.zallavo.friendcircle.db.entity.RecentImageEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RECENT_IMAGE_ENTITY": one row per user whose recent pictures are cached.
 */
public class RecentImageEntityDao extends BaseEntityDao<RecentImageEntity, String> {
    public static final String TABLENAME = "RECENT_IMAGE_ENTITY";

    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        /**
         * The property name is "uid" while the column is SRC_UID; ordinal 1 matches the second
         * element written by values and read at offset + 1.
         */
        public final static Property SrcUid = new Property(1, long.class, "uid", false, "SRC_UID");
    }

    private final DaoSession daoSession;

    public RecentImageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, Properties.Id, Properties.SrcUid);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected void attachEntity(RecentImageEntity entity) {
        super.attachEntity(entity);
        // Without this, RecentImageEntity.getImages on a loaded entity throws
        // IllegalStateException because its session is still null.
        entity.__setDaoSession(daoSession);
    }

    @Override
    protected Object[] values(RecentImageEntity e) {
        return new Object[]{e.getId(), e.getUid()};
    }

    @Override
    protected RecentImageEntity newEntity() {
        return new RecentImageEntity();
    }

    @Override
    public void readEntity(Cursor cursor, RecentImageEntity e, int offset) {
        e.setId(string(cursor, offset));
        e.setUid(cursor.getLong(offset + 1));
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return string(cursor, offset);
    }

    @Override
    protected String updateKeyAfterInsert(RecentImageEntity e, long rowId) {
        // The key is the string id the caller supplied, so the row id from the insert is ignored
        // and the entity keeps its id.
        return e.getId();
    }

    @Override
    public String getKey(RecentImageEntity e) {
        return e == null ? null : e.getId();
    }

    @Override
    public boolean hasKey(RecentImageEntity e) {
        return e.getId() != null;
    }
}

/*
 * Head row for a user's recent pictures, keyed by a string id. The pictures themselves are
 * ImageEntity rows that reuse the momentId column to point at this id. getImages needs the session
 * that RecentImageEntityDao.attachEntity sets when the row is loaded, and a new, unsaved instance
 * throws instead.
 */
package com.zallavo.friendcircle.db.entity;

import com.zallavo.friendcircle.db.dao.DaoSession;
import com.zallavo.friendcircle.db.dao.ImageEntityDao;

import java.util.List;

/**
 * The head row of a user's cached recent pictures; the pictures are ImageEntity rows whose moment
 * id is this row's id.
 */
public class RecentImageEntity {
    private String id;
    private long uid;
    /**
     * Marked transient so the session is never serialized with the entity; a deserialized copy
     * must be attached again before getImages works.
     */
    private transient DaoSession daoSession;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /** The pictures, in the order they were saved; needs the entity to come from the database. */
    public List<ImageEntity> getImages() {
        if (daoSession == null) {
            throw new IllegalStateException("Entity is detached from DAO context");
        }
        // Runs a fresh query on each call; an id with no matching picture rows gives an empty
        // list.
        return daoSession.getImageEntityDao().queryBuilder()
                .where(ImageEntityDao.Properties.MomentId.eq(id))
                .orderAsc(ImageEntityDao.Properties.Id).list();
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}

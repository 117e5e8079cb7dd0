package com.zallavo.im.db.entity;

import com.zallavo.im.db.dao.CollectionGroupDbDao;
import com.zallavo.im.db.dao.DaoSession;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Holds one collection group. Its messages are loaded lazily from the item table, using collect_id
 * as the link.
 */
public class CollectGroup {
    String collect_id;
    String object_id;
    String object_type;
    String cid;
    String uid;
    String status;
    String tm_create;
    String tm_update;
    // KEEP FIELDS - put your custom fields here
    List<CollectMsg> msgs;
    // KEEP FIELDS END

    /** Used for active entity operations. */
    private transient DaoSession daoSession;
    /**
     * Stays null until attach runs, so delete, refresh and update throw on an entity that has not
     * been loaded or inserted through the DAO.
     */
    private transient CollectionGroupDbDao groupDao;

    public CollectGroup() {
    }

    public String getCollectId() {
        return collect_id;
    }

    public void setCollectId(String collect_id) {
        this.collect_id = collect_id;
    }

    public String getObjectId() {
        return object_id;
    }

    public void setObjectId(String object_id) {
        this.object_id = object_id;
    }

    public String getObjectType() {
        return object_type;
    }

    public void setObjectType(String object_type) {
        this.object_type = object_type;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTmCreate() {
        return tm_create;
    }

    public void setTmCreate(String tm_create) {
        this.tm_create = tm_create;
    }

    public String getTmUpdate() {
        return tm_update;
    }

    public void setTmUpdate(String tm_update) {
        this.tm_update = tm_update;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<CollectMsg> getMsgs() {
        // The query runs outside the lock, so two threads may both query; only the first result is
        // kept, and both calls return that same list.
        if (msgs == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Matches messages by this group's collect_id, so a null collect_id matches nothing
            // useful.
            List<CollectMsg> msgsNew = daoSession.getCollectionItemDbDao()._queryCollectionGroupDb_Msgs(collect_id);
            synchronized (this) {
                if(msgs == null) {
                    msgs = msgsNew;
                }
            }
        }
        return msgs;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void clearMsgs() {
        // The next getMsgs call queries again; changes made to the old list are never written
        // back.
        msgs = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (groupDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        groupDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (groupDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        groupDao.refresh(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (groupDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        groupDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void attach(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity, so the active-entity calls throw afterwards.
        groupDao = daoSession != null ? daoSession.getCollectionGroupDbDao() : null;
    }

    // KEEP METHODS - put your custom methods here

    // KEEP METHODS END
}

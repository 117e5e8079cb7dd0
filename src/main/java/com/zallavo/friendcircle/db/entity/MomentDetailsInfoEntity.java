/*
 * Holds one cached moment's own columns. Once loaded through its DAO with a session attached, it
 * reads its comments, likes, pictures and videos by querying their DAOs for rows whose momentId
 * equals this id. Nothing is kept in the entity: each getter runs a fresh query, so it sees later
 * writes. The session must be set through __setDaoSession before any of these getters runs, and an
 * entity built with new and never attached throws IllegalStateException. Comments and likes come
 * back in createdAt order, and pictures and videos in id order.
 */
package com.zallavo.friendcircle.db.entity;

import com.zallavo.friendcircle.db.dao.CommentEntityDao;
import com.zallavo.friendcircle.db.dao.DaoSession;
import com.zallavo.friendcircle.db.dao.ImageEntityDao;
import com.zallavo.friendcircle.db.dao.LikeEntityDao;
import com.zallavo.friendcircle.db.dao.VideoEntityDao;

import java.util.List;

/**
 * A cached moment, shared by every list that shows it. Its comments, likes, pictures and videos
 * are the rows with its id, read from the database on demand.
 */
public class MomentDetailsInfoEntity {
    private String id;
    private String text;
    private int type;
    private long uid;
    private String name;
    private String avatar;
    /**
     * Job titles kept as one text; FdUserInfo.setJobJson turns such text back into a list, and a
     * null here into a null list.
     */
    private String jobJson;
    private long createdAt;
    private long updateAt;
    private long tmSort;
    private String webImage;
    private String webTitle;
    private String webUrl;
    /**
     * Marked transient so that Java serialization, and Gson by default, leave the session out; a
     * copy made that way comes back detached, and its relation getters throw until the session is
     * set again.
     */
    private transient DaoSession daoSession;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getJobJson() {
        return jobJson;
    }

    public void setJobJson(String jobJson) {
        this.jobJson = jobJson;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public long getTmSort() {
        return tmSort;
    }

    public void setTmSort(long tmSort) {
        this.tmSort = tmSort;
    }

    public String getWebImage() {
        return webImage;
    }

    public void setWebImage(String webImage) {
        this.webImage = webImage;
    }

    public String getWebTitle() {
        return webTitle;
    }

    public void setWebTitle(String webTitle) {
        this.webTitle = webTitle;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /**
     * Runs a new query on every call, so callers that need the list more than once should keep the
     * result.
     */
    public List<CommentEntity> getComments() {
        return session().getCommentEntityDao().queryBuilder()
                .where(CommentEntityDao.Properties.MomentId.eq(id))
                .orderAsc(CommentEntityDao.Properties.CreatedAt).list();
    }

    public List<LikeEntity> getLikes() {
        return session().getLikeEntityDao().queryBuilder()
                .where(LikeEntityDao.Properties.MomentId.eq(id))
                .orderAsc(LikeEntityDao.Properties.CreatedAt).list();
    }

    /**
     * Sorted by row id rather than by any column of the picture, so rows with ids 7, 8 and 9 come
     * back in that order.
     */
    public List<ImageEntity> getImages() {
        return session().getImageEntityDao().queryBuilder()
                .where(ImageEntityDao.Properties.MomentId.eq(id))
                .orderAsc(ImageEntityDao.Properties.Id).list();
    }

    /**
     * The same lookup as getImages, run against the video table; when no video rows match, the
     * result is an empty list.
     */
    public List<VideoEntity> getVideos() {
        return session().getVideoEntityDao().queryBuilder()
                .where(VideoEntityDao.Properties.MomentId.eq(id))
                .orderAsc(VideoEntityDao.Properties.Id).list();
    }

    /**
     * A single guard shared by the four relation getters, so a detached entity fails with a clear
     * message instead of a NullPointerException inside the query.
     */
    private DaoSession session() {
        if (daoSession == null) {
            throw new IllegalStateException("Entity is detached from DAO context");
        }
        return daoSession;
    }

    /**
     * Called by the owning DAO after it loads the entity; passing null detaches the entity again.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}

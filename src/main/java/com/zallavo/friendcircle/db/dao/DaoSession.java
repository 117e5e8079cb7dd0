/*
 * Holds one DAO per moments table for a single database connection. The constructor takes the
 * per-DAO configs registered by MomentDaoMaster and gives each DAO its own copy with the requested
 * identity scope. It then registers every DAO under its entity class, so the session's generic
 * entity methods can find the right DAO.
 */
package com.zallavo.friendcircle.db.dao;

import com.zallavo.friendcircle.db.entity.CommentEntity;
import com.zallavo.friendcircle.db.entity.ImageEntity;
import com.zallavo.friendcircle.db.entity.LikeEntity;
import com.zallavo.friendcircle.db.entity.MomentDetailsInfoEntity;
import com.zallavo.friendcircle.db.entity.MomentEntity;
import com.zallavo.friendcircle.db.entity.RecentImageEntity;
import com.zallavo.friendcircle.db.entity.VideoEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The DAOs of the moments database, opened by MomentDaoMaster.
 */
public class DaoSession extends AbstractDaoSession {
    private final MomentEntityDao momentEntityDao;
    private final MomentDetailsInfoEntityDao momentDetailsInfoEntityDao;
    private final CommentEntityDao commentEntityDao;
    private final LikeEntityDao likeEntityDao;
    private final ImageEntityDao imageEntityDao;
    private final VideoEntityDao videoEntityDao;
    private final RecentImageEntityDao recentImageEntityDao;

    /**
     * db and configs come from MomentDaoMaster.newSession. type is Session by default and None
     * when the session is opened through MomentDatabase.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs) {
        super(db);
        // Every DAO built here must also be registered in MomentDaoMaster, or config finds no
        // entry for it.
        momentEntityDao = new MomentEntityDao(config(configs, MomentEntityDao.class, type), this);
        momentDetailsInfoEntityDao = new MomentDetailsInfoEntityDao(config(configs, MomentDetailsInfoEntityDao.class, type), this);
        commentEntityDao = new CommentEntityDao(config(configs, CommentEntityDao.class, type), this);
        likeEntityDao = new LikeEntityDao(config(configs, LikeEntityDao.class, type), this);
        imageEntityDao = new ImageEntityDao(config(configs, ImageEntityDao.class, type), this);
        videoEntityDao = new VideoEntityDao(config(configs, VideoEntityDao.class, type), this);
        recentImageEntityDao = new RecentImageEntityDao(config(configs, RecentImageEntityDao.class, type), this);
        // These registrations tie each entity class to its DAO, so session methods that take an
        // entity, such as insert or delete, are routed to the right table.
        registerDao(MomentEntity.class, momentEntityDao);
        registerDao(MomentDetailsInfoEntity.class, momentDetailsInfoEntityDao);
        registerDao(CommentEntity.class, commentEntityDao);
        registerDao(LikeEntity.class, likeEntityDao);
        registerDao(ImageEntity.class, imageEntityDao);
        registerDao(VideoEntity.class, videoEntityDao);
        registerDao(RecentImageEntity.class, recentImageEntityDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs, Class<?> daoClass,
                                    IdentityScopeType type) {
        // configs.get returns null for an unregistered DAO class, and clone then throws
        // NullPointerException. Cloning leaves the master's config untouched, so each session gets
        // its own identity scope.
        DaoConfig config = configs.get(daoClass).clone();
        // With None no scope is created, so loaded entities are not cached by key.
        config.initIdentityScope(type);
        return config;
    }

    /**
     * The getters hand out the single DAO instance built per table in the constructor.
     */
    public MomentEntityDao getMomentEntityDao() {
        return momentEntityDao;
    }

    public MomentDetailsInfoEntityDao getMomentDetailsInfoEntityDao() {
        return momentDetailsInfoEntityDao;
    }

    public CommentEntityDao getCommentEntityDao() {
        return commentEntityDao;
    }

    public LikeEntityDao getLikeEntityDao() {
        return likeEntityDao;
    }

    public ImageEntityDao getImageEntityDao() {
        return imageEntityDao;
    }

    public VideoEntityDao getVideoEntityDao() {
        return videoEntityDao;
    }

    public RecentImageEntityDao getRecentImageEntityDao() {
        return recentImageEntityDao;
    }
}

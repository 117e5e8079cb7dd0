/*
 * Holds one greenDAO session over eight tables. The constructor clones each DAO's shared config
 * and gives the clone its own identity scope. It then builds each DAO on its config and registers
 * it under the entity class it stores, so generic session calls on an entity find the right DAO.
 * The getters hand out those same DAO instances, and clear() empties every identity scope at once,
 * so sessions built separately never share cached entities.
 */
package com.zallavo.im.db.dao;

import com.zallavo.im.db.entity.AttachFile;
import com.zallavo.im.db.entity.CollectGroup;
import com.zallavo.im.db.entity.CollectMsg;
import com.zallavo.im.db.entity.JsApiItem;
import com.zallavo.im.model.workportal.bean.entity.PortalCardEntity;
import com.zallavo.im.model.workportal.bean.entity.PortalHideEntity;
import com.zallavo.im.model.workportal.bean.entity.PortalTabEntity;
import com.zallavo.im.ui.search.enums.SearchCondition;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * One config per DAO, cloned from the factory's map, so the identity-scope caches belong to
     * this session alone and clearing them leaves other sessions untouched.
     */
    private final DaoConfig apiFileDbDaoConfig;
    private final DaoConfig collectionGroupDbDaoConfig;
    private final DaoConfig collectionItemDbDaoConfig;
    private final DaoConfig jsApiItemDaoConfig;
    private final DaoConfig portalCardDbDaoConfig;
    private final DaoConfig portalHideDbDaoConfig;
    private final DaoConfig portalTabDbDaoConfig;
    private final DaoConfig historySearchKeyDaoConfig;

    private final ApiFileDbDao apiFileDbDao;
    private final CollectionGroupDbDao collectionGroupDbDao;
    private final CollectionItemDbDao collectionItemDbDao;
    private final JsApiItemDao jsApiItemDao;
    private final PortalCardDbDao portalCardDbDao;
    private final PortalHideDbDao portalHideDbDao;
    private final PortalTabDbDao portalTabDbDao;
    private final HistorySearchKeyDao historySearchKeyDao;

    /**
     * daoConfigMap must hold an entry for all eight DAO classes; a missing one makes get return
     * null, and the clone call then throws a NullPointerException before any DAO is built.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning comes before initIdentityScope because scoping the shared config directly would
        // make every session built from the same map share one entity cache.
        apiFileDbDaoConfig = daoConfigMap.get(ApiFileDbDao.class).clone();
        apiFileDbDaoConfig.initIdentityScope(type);

        collectionGroupDbDaoConfig = daoConfigMap.get(CollectionGroupDbDao.class).clone();
        collectionGroupDbDaoConfig.initIdentityScope(type);

        collectionItemDbDaoConfig = daoConfigMap.get(CollectionItemDbDao.class).clone();
        collectionItemDbDaoConfig.initIdentityScope(type);

        jsApiItemDaoConfig = daoConfigMap.get(JsApiItemDao.class).clone();
        jsApiItemDaoConfig.initIdentityScope(type);

        portalCardDbDaoConfig = daoConfigMap.get(PortalCardDbDao.class).clone();
        portalCardDbDaoConfig.initIdentityScope(type);

        portalHideDbDaoConfig = daoConfigMap.get(PortalHideDbDao.class).clone();
        portalHideDbDaoConfig.initIdentityScope(type);

        portalTabDbDaoConfig = daoConfigMap.get(PortalTabDbDao.class).clone();
        portalTabDbDaoConfig.initIdentityScope(type);

        historySearchKeyDaoConfig = daoConfigMap.get(HistorySearchKeyDao.class).clone();
        historySearchKeyDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config is scoped, since each DAO takes its cache from
        // the config it is given.
        apiFileDbDao = new ApiFileDbDao(apiFileDbDaoConfig, this);
        collectionGroupDbDao = new CollectionGroupDbDao(collectionGroupDbDaoConfig, this);
        collectionItemDbDao = new CollectionItemDbDao(collectionItemDbDaoConfig, this);
        jsApiItemDao = new JsApiItemDao(jsApiItemDaoConfig, this);
        portalCardDbDao = new PortalCardDbDao(portalCardDbDaoConfig, this);
        portalHideDbDao = new PortalHideDbDao(portalHideDbDaoConfig, this);
        portalTabDbDao = new PortalTabDbDao(portalTabDbDaoConfig, this);
        historySearchKeyDao = new HistorySearchKeyDao(historySearchKeyDaoConfig, this);

        // The key is the entity class, not the DAO name: an AttachFile passed to the session's
        // generic insert goes through ApiFileDbDao, and a SearchCondition goes through
        // HistorySearchKeyDao.
        registerDao(AttachFile.class, apiFileDbDao);
        registerDao(CollectGroup.class, collectionGroupDbDao);
        registerDao(CollectMsg.class, collectionItemDbDao);
        registerDao(JsApiItem.class, jsApiItemDao);
        registerDao(PortalCardEntity.class, portalCardDbDao);
        registerDao(PortalHideEntity.class, portalHideDbDao);
        registerDao(PortalTabEntity.class, portalTabDbDao);
        registerDao(SearchCondition.class, historySearchKeyDao);
    }

    /**
     * Drops cached entities from every scope so the next load reads fresh rows; the DAOs and the
     * open database stay usable afterwards.
     */
    public void clear() {
        apiFileDbDaoConfig.clearIdentityScope();
        collectionGroupDbDaoConfig.clearIdentityScope();
        collectionItemDbDaoConfig.clearIdentityScope();
        jsApiItemDaoConfig.clearIdentityScope();
        portalCardDbDaoConfig.clearIdentityScope();
        portalHideDbDaoConfig.clearIdentityScope();
        portalTabDbDaoConfig.clearIdentityScope();
        historySearchKeyDaoConfig.clearIdentityScope();
    }

    public ApiFileDbDao getApiFileDbDao() {
        return apiFileDbDao;
    }

    public CollectionGroupDbDao getCollectionGroupDbDao() {
        return collectionGroupDbDao;
    }

    public CollectionItemDbDao getCollectionItemDbDao() {
        return collectionItemDbDao;
    }

    public JsApiItemDao getJsApiItemDao() {
        return jsApiItemDao;
    }

    /**
     * The portal getters drop "Db" from their names but still return the PortalCardDbDao,
     * PortalHideDbDao and PortalTabDbDao built in the constructor.
     */
    public PortalCardDbDao getPortalCardDao() {
        return portalCardDbDao;
    }

    public PortalHideDbDao getPortalHideDao() {
        return portalHideDbDao;
    }

    public PortalTabDbDao getPortalTabDao() {
        return portalTabDbDao;
    }

    public HistorySearchKeyDao getHistorySearchKeyDao() {
        return historySearchKeyDao;
    }
}

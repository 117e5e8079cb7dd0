/*
 * Holds one DAO per entity table over a single database handle. The constructor clones each
 * registered DaoConfig, gives the clone its own identity scope, builds the DAO from it and
 * registers that DAO under its entity class. Callers reach the DAOs through the getters, and clear
 * empties only the cached entities, not the table rows.
 */
package pelravel.dao;

import java.util.Map;

import pelravel.account.GlobalKeyValue;
import pelravel.account.LoginAccount;
import pelravel.user.entity.FlagValue;
import pelravel.user.entity.KeyValue;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
 
    private final DaoConfig globalKeyValueConfig;
    private final DaoConfig loginAccountConfig;
    private final DaoConfig flagValueConfig;
    private final DaoConfig keyValueConfig;
    
    private final GlobalKeyValueDao globalKeyValueDao;
    private final LoginAccountDao loginAccountDao;
    private final FlagValueDao flagValueDao;
    private final KeyValueDao keyValueDao;

    
    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache apart from the master's config and from
        // other sessions. If the DAO class was never registered, get returns null and the clone
        // call throws a NullPointerException.
        globalKeyValueConfig = daoConfigMap.get(GlobalKeyValueDao.class).clone();
        globalKeyValueConfig.initIdentityScope(type);

        loginAccountConfig = daoConfigMap.get(LoginAccountDao.class).clone();
        loginAccountConfig.initIdentityScope(type);
        
        flagValueConfig = daoConfigMap.get(FlagValueDao.class).clone();
        flagValueConfig.initIdentityScope(type);
        
        keyValueConfig = daoConfigMap.get(KeyValueDao.class).clone();
        keyValueConfig.initIdentityScope(type);

        // The DAOs are built only after their configs have a scope, because each DAO picks up its
        // config's identity scope when it is constructed.
        globalKeyValueDao = new GlobalKeyValueDao(globalKeyValueConfig, this);
        loginAccountDao = new LoginAccountDao(loginAccountConfig, this);
        flagValueDao = new FlagValueDao(flagValueConfig, this);
        keyValueDao = new KeyValueDao(keyValueConfig, this);
        
        // Keying by entity class lets the base session's generic insert, load and delete calls
        // find the right DAO for an entity object.
        registerDao(GlobalKeyValue.class, globalKeyValueDao);
        registerDao(LoginAccount.class, loginAccountDao);
        registerDao(FlagValue.class, flagValueDao);
        registerDao(KeyValue.class, keyValueDao);
    }
    
    /**
     * After this, later loads read fresh objects from the database instead of returning cached
     * instances.
     */
    public void clear() {
        globalKeyValueConfig.clearIdentityScope();
        loginAccountConfig.clearIdentityScope();
        flagValueConfig.clearIdentityScope();
        keyValueConfig.clearIdentityScope();
    }

    public GlobalKeyValueDao getGlobalKeyValueDao() {
        return globalKeyValueDao;
    }

    public LoginAccountDao getLoginAccountDao() {
        return loginAccountDao;
    }
    
    public FlagValueDao getFlagValueDao() {
        return flagValueDao;
    }
    
    public KeyValueDao getKeyValueDao() { 
    	return keyValueDao; 
    }

}

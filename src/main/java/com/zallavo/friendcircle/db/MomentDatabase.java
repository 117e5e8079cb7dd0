/*
 * Keeps one greenDAO session open on the moments database of whoever is signed in, and reopens it
 * when UserSession reports a different uid.
 */
package com.zallavo.friendcircle.db;

import com.zallavo.friendcircle.db.dao.DaoSession;
import com.zallavo.friendcircle.db.dao.MomentDaoMaster;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.netbase.UserSession;

import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * The moments cache of the signed-in user: one database per uid ("db_moment" + uid), opened on
 * first use and again when another user signs in.
 */
public class MomentDatabase {
    private static final MomentDatabase INSTANCE = new MomentDatabase();

    private DatabaseOpenHelper helper;
    private DaoSession session;
    private long uid;

    public static MomentDatabase getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized with close, so two threads never open two helpers at once. The first call
     * always opens, because session starts null. getWritableDb creates the tables through
     * MomentDaoMaster.OpenHelper when the file is new.
     */
    public synchronized DaoSession getSession() {
        long selfUid = UserSession.getSelfUid();
        if (session == null || uid != selfUid) {
            close();
            helper = new MomentDaoMaster.OpenHelper(AppContext.context, "db_moment" + selfUid);
            // IdentityScopeType.None means the DAOs keep no identity cache, so every query builds
            // fresh entity objects.
            session = new MomentDaoMaster(helper.getWritableDb()).newSession(IdentityScopeType.None);
            uid = selfUid;
        }
        return session;
    }

    public synchronized void close() {
        if (helper != null) {
            helper.close();
        }
        // uid is not reset, so after close the next getSession reopens the same user's file.
        helper = null;
        session = null;
    }
}

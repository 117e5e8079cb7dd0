/*
 * Exercises the app's greenDAO tables through sessions from DaoSessionFactory: the JS API
 * key-value items, an older user database being brought up to date by AppDbManager, and the work
 * portal's tab and card cache. Each check calls session.clear() before reading, so values come
 * back from the database and not from the session's cached entities.
 */
package com.zallavo.im.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zallavo.im.db.dao.DaoSession;
import com.zallavo.im.db.dao.DaoSessionFactory;
import com.zallavo.im.db.dao.JsApiItemDao;
import com.zallavo.im.db.dao.PortalCardDbDao;
import com.zallavo.im.db.entity.JsApiItem;
import com.zallavo.im.model.workportal.bean.entity.PortalCardEntity;
import com.zallavo.im.model.workportal.bean.entity.PortalTabEntity;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppDbDaoTest {

    /**
     * Each test opens its own named database file, so their rows do not mix.
     */
    private DaoSession open(String name) {
        return DaoSessionFactory.openSession(RuntimeEnvironment.getApplication(), name);
    }

    /** biz.util.setItem / getItem / removeItem of an IM web page: one row a name, the last value wins. */
    @Test
    public void jsApiItemsAreKeptByName() {
        DaoSession session = open("jsapi.db");
        // The same key written twice leaves one row holding the later value "b".
        session.getJsApiItemDao().insertOrReplace(new JsApiItem("token", "a"));
        session.getJsApiItemDao().insertOrReplace(new JsApiItem("token", "b"));
        // A null value is kept as a row with a null value.
        session.getJsApiItemDao().insertOrReplace(new JsApiItem("empty", null));
        // Clearing the session drops cached entities, so the loads below read the stored rows.
        session.clear();

        // Two rows remain: "token", written twice, and "empty".
        assertEquals(2, session.getJsApiItemDao().count());
        assertEquals("b", session.getJsApiItemDao().load("token").getValue());
        assertNull(session.getJsApiItemDao().load("empty").getValue());
        // A key that was never written loads as null, unlike "empty", which loads a row whose
        // value is null.
        assertNull(session.getJsApiItemDao().load("missing"));

        session.getJsApiItemDao().deleteByKey("token");
        assertNull(session.getJsApiItemDao().load("token"));
    }

    /** A user's database from version 2 (before the JS API table) gets that table when the user's db opens. */
    @Test
    public void anOlderUserDatabaseGetsTheLaterTablesWhenOpened() {
        Context context = RuntimeEnvironment.getApplication();
        // Builds the user database for uid 42 under the name AppDbManager would use. It has every
        // table except the JS API one and is stamped version 2.
        SQLiteDatabase old = context.openOrCreateDatabase(AppDbManager.getInstance().getDbName(42L, context), Context.MODE_PRIVATE, null);
        DaoSessionFactory.createAllTables(new StandardDatabase(old), false);
        JsApiItemDao.dropTable(new StandardDatabase(old), false);
        old.setVersion(2);
        old.close();

        // Opening the user database through the manager must bring up the missing table; the
        // insert and load below work only if it exists.
        AppDbManager.getInstance().openUserDb(42L, context);
        DaoSession session = AppDbManager.getInstance().getDaoSession();
        session.getJsApiItemDao().insertOrReplace(new JsApiItem("token", "a"));
        session.clear();
        assertEquals("a", session.getJsApiItemDao().load("token").getValue());
        // Closes the manager's singleton database so it is not left open for later tests.
        AppDbManager.getInstance().close();
    }

    /** The work portal's cache: tabs replaced as a whole, cards upserted by id and deleted by id. */
    @Test
    public void portalCardsAndTabsAsTheManagerStoresThem() {
        DaoSession session = open("portal.db");
        session.getPortalTabDao().insertOrReplaceInTx(Arrays.asList(tab("t1", 7, "{\"id\":\"t1\"}")));
        // Tabs are replaced as a whole: deleteAll before the new set leaves only t2.
        session.getPortalTabDao().deleteAll();
        session.getPortalTabDao().insertOrReplaceInTx(Arrays.asList(tab("t2", 8, "{\"id\":\"t2\"}")));
        session.getPortalCardDao().insertOrReplaceInTx(Arrays.asList(card("c1", 1, "{}"), card("c2", 2, "{}")));
        // Writing c1 again with new JSON replaces its row, so there are still two cards.
        session.getPortalCardDao().insertOrReplaceInTx(Arrays.asList(card("c1", 1, "{\"v\":2}")));
        session.clear();

        List<PortalTabEntity> tabs = session.getPortalTabDao().loadAll();
        assertEquals(1, tabs.size());
        assertEquals("t2", tabs.get(0).getId());
        // The appid read back is the 8 written with t2.
        assertEquals(8, tabs.get(0).getAppid());
        assertEquals(2, session.getPortalCardDao().count());
        List<PortalCardEntity> c1 = session.getPortalCardDao().queryBuilder()
                .where(PortalCardDbDao.Properties.Id.eq("c1")).list();
        assertEquals("{\"v\":2}", c1.get(0).getJsonString());

        // Deleting the loaded c1 entity removes its row, leaving only c2.
        session.getPortalCardDao().deleteInTx(c1);
        assertEquals(1, session.getPortalCardDao().count());
    }

    private static PortalTabEntity tab(String id, long appid, String json) {
        PortalTabEntity entity = new PortalTabEntity();
        entity.setId(id);
        entity.setAppid(appid);
        entity.setJsonString(json);
        return entity;
    }

    private static PortalCardEntity card(String id, long appid, String json) {
        PortalCardEntity entity = new PortalCardEntity();
        entity.setId(id);
        entity.setAppid(appid);
        entity.setJsonString(json);
        return entity;
    }
}

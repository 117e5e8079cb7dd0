/*
 * Checks two managers that read the user database opened in setUp: CollectionManager pages stored
 * collection groups, and WorkPortalManager loads cached portal cards and hidden entries, then
 * deletes a card when a function message names it. setUp replaces the RxJava io scheduler and the
 * Android main-thread scheduler with trampoline, so the managers' Rx chains run in place on the
 * test thread. tearDown closes the database and resets both plugin registries, so the next test
 * starts with neither the handlers nor an open database. Rows are written through the shared
 * DaoSession and read back through the manager singletons.
 */
package com.zallavo.im.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.zallavo.im.db.AppDbManager;
import com.zallavo.im.db.dao.DaoSession;
import com.zallavo.im.db.entity.CollectGroup;
import com.zallavo.im.model.card2.PortalCard;
import com.zallavo.im.model.card2.PortalHide;
import com.zallavo.im.model.collection.CollectionRecord;
import com.zallavo.im.model.workportal.bean.entity.PortalCardEntity;
import com.zallavo.im.model.workportal.bean.entity.PortalHideEntity;
import com.zallavo.sdk.wrapper.function.model.FunctionInfo;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The IM managers' local caches on the per-user database: collections paged, the work portal loaded and pruned. */
@RunWith(RobolectricTestRunner.class)
public class ImManagersCacheTest {

    /**
     * Session of the database opened in setUp. Rows are inserted through it, and rows are counted
     * through it after the managers act.
     */
    private DaoSession session;

    @Before
    public void setUp() {
        // Both main-thread handlers are set. The init handler covers the scheduler built when
        // AndroidSchedulers first loads, and the other covers each later lookup.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setInitMainThreadSchedulerHandler(c -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // The user database must be open before getDaoSession is called, because the session
        // belongs to that database.
        AppDbManager.getInstance().openUserDb(42, RuntimeEnvironment.getApplication());
        session = AppDbManager.getInstance().getDaoSession();
    }

    @After
    public void tearDown() {
        // The database is closed before the plugins are reset, so no scheduler handler from this
        // test is left for the next one.
        AppDbManager.getInstance().close();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Sets only the id and the update time, since these two are all the paging reads.
     */
    private static CollectGroup group(String id, String updated) {
        CollectGroup group = new CollectGroup();
        group.setCollectId(id);
        group.setTmUpdate(updated);
        return group;
    }

    @Test
    public void localCollectionsComeNewestFirstBelowTheCursor() {
        // The update times 100, 300 and 200 put the groups in newest-first order 2, 3, 1.
        // session.clear() empties the DAO's identity cache, so the manager reads the rows from the
        // database instead of reusing the cached entities.
        session.getCollectionGroupDbDao().insertInTx(group("1", "100"), group("2", "300"), group("3", "200"));
        session.clear();

        // A cursor of 0 applies no bound, so the page holds the two newest groups: 2 (300), then 3
        // (200).
        List<CollectionRecord> firstPage = CollectionManager.getInstance().getLocalCollections(0, 2);
        assertEquals(2, firstPage.size());
        assertEquals("2", firstPage.get(0).getCollectId());
        assertEquals("3", firstPage.get(1).getCollectId());

        // Cursor 3 keeps only the groups whose key is below 3, which are 1 and 2, and still orders
        // them by update time: 2 (300) before 1 (100). Group 3 is excluded even though its time of
        // 200 lies between the other two.
        List<CollectionRecord> belowThree = CollectionManager.getInstance().getLocalCollections(3, 10);
        assertEquals(2, belowThree.size());
        assertEquals("2", belowThree.get(0).getCollectId());
        assertEquals("1", belowThree.get(1).getCollectId());
    }

    @Test
    public void workPortalLoadsItsCacheAndAServerDeleteRemovesTheCard() {
        PortalCardEntity card = new PortalCardEntity();
        card.setId("c1");
        card.setAppid(9);
        // The card is stored as raw JSON. The manager parses it, and the text in "head" becomes
        // the card head text asserted below.
        card.setJsonString("{\"id\":\"c1\",\"tpl\":\"1\",\"appid\":9,\"head\":{\"text\":\"Approvals\"}}");
        PortalHideEntity hide = new PortalHideEntity();
        hide.setId("h1");
        hide.setJsonString("{\"id\":\"h1\",\"name\":\"News\"}");
        session.getPortalCardDao().insert(card);
        session.getPortalHideDao().insert(hide);

        WorkPortalManager manager = WorkPortalManager.getInstance();
        manager.onLoadData();
        // idleFor advances the paused main looper by 600 ms, so the work onLoadData posted to it
        // runs before the lists are read.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);

        List<PortalCard> cards = manager.getCardlist();
        assertEquals(1, cards.size());
        assertEquals("Approvals", cards.get(0).getCardHead().getText());
        List<PortalHide> hides = manager.getHideList();
        assertEquals("News", hides.get(0).getName());

        // This message names c1, which is stored, so its row is deleted. The next message names
        // c9, which matches no stored card and leaves both tables as they are.
        manager.onTransMsg(new FunctionInfo(1009, "{\"action\":\"delete\",\"card_id\":\"c1\"}", true));
        manager.onTransMsg(new FunctionInfo(1008, "{\"action\":\"delete\",\"card_id\":\"c9\"}", true));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        // After idling, the card table is empty and the hidden entry is still there.
        assertEquals(0, session.getPortalCardDao().count());
        assertTrue(session.getPortalHideDao().count() == 1);
    }
}

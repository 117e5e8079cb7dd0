/*
 * Exercises the greenDAO session built by DaoSchemaManager against on-disk databases under
 * Robolectric. The tests store and reload key/value, flag and login-account rows, replace a row
 * that has the same key, and wipe the tables on a schema upgrade. Each test uses its own database
 * file name, so rows from one test cannot reach another. Each test also calls session.clear()
 * before loading, so values come back from the database rather than from the session's cached
 * entities.
 */
package pelravel.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pelravel.account.GlobalKeyValue;
import pelravel.account.LoginAccount;
import pelravel.user.entity.FlagValue;
import pelravel.user.entity.KeyValue;

@RunWith(RobolectricTestRunner.class)
public class DaoSessionTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storesKeyValuesAndLoginAccount() {
        DaoSession session = DaoSchemaManager.openDatabaseSession(context, "kv.db");
        GlobalKeyValue uid = new GlobalKeyValue();
        uid.setKey("login_uid");
        uid.setValue("42");
        session.getGlobalKeyValueDao().insertOrReplace(uid);
        // A null value has to come back as null after the round trip.
        session.getKeyValueDao().insertOrReplace(new KeyValue("status", null));
        session.getFlagValueDao().insertOrReplace(new FlagValue("read", 3));
        LoginAccount account = new LoginAccount();
        account.setSAccount("alice");
        account.setServerTimeDiff(-5L);
        session.getLoginAccountDao().insert(account);
        // No key was set before the insert, so insert assigned one to the object.
        assertNotNull(account.getNUid());

        session.clear();
        assertEquals("42", session.getGlobalKeyValueDao().load("login_uid").getValue());
        assertNull(session.getKeyValueDao().load("status").getValue());
        assertEquals(3, session.getFlagValueDao().load("read").getFlag());
        LoginAccount loaded = session.getLoginAccountDao().load(account.getNUid());
        assertEquals("alice", loaded.getSAccount());
        assertEquals(Long.valueOf(-5L), loaded.getServerTimeDiff());
        // A field that was never set loads back as null.
        assertNull(loaded.getPort());
    }

    @Test
    public void sameKeyReplacesTheRow() {
        DaoSession session = DaoSchemaManager.openDatabaseSession(context, "replace.db");
        session.getKeyValueDao().insertOrReplace(new KeyValue("k", "old"));
        session.getKeyValueDao().insertOrReplace(new KeyValue("k", "new"));
        session.clear();
        // Two writes under key "k" leave a single row that holds the later value.
        assertEquals(1, session.getKeyValueDao().count());
        assertEquals("new", session.getKeyValueDao().load("k").getValue());
    }

    @Test
    public void upgradeDropsEveryRow() {
        // The helper is built directly so the test can call onUpgrade itself without changing a
        // version number.
        DaoSchemaManager.UpgradingOpenHelper helper = new DaoSchemaManager.UpgradingOpenHelper(context, "upgrade.db");
        Database db = helper.getWritableDb();
        DaoSession session = new DaoSchemaManager(db).newSessionWithSessionScope();
        session.getFlagValueDao().insertOrReplace(new FlagValue("f", 1));

        // Going from the previous version to the current one empties the tables; the insert and
        // count that follow show the table is still usable.
        helper.onUpgrade(db, DaoSchemaManager.SCHEMA_VERSION - 1, DaoSchemaManager.SCHEMA_VERSION);
        session.clear();
        assertEquals(0, session.getFlagValueDao().count());
        session.getFlagValueDao().insertOrReplace(new FlagValue("f", 2));
        assertEquals(1, session.getFlagValueDao().count());
    }
}

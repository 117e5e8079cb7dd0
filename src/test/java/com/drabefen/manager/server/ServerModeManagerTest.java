/*
 * Robolectric checks on ServerModeManager's storage of a private meeting server. It writes the
 * server into the engine's stored login and network settings and into a recent list kept in
 * preferences, and it can switch back to the default server. setUp initialises the engine on a
 * fresh temporary data folder and caches empty login and network params. Because of this, each
 * test reads back only what it stored itself. The last test checks that preference helpers with
 * different names share the same stored values.
 */
package com.drabefen.manager.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drabefen.log.Logger;
import com.drabefen.manager.application.BaseApplication;
import com.drabefen.manager.util.PreferenceUtil;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.adaptor.NetworkParam;
import com.drabefen.nativeapi.interfaces.ConfConfig;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;
import com.drabefen.nativeapi.interfaces.MeetingCore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The meeting server setting (job 72): a private server is kept in the engine's stored login
 * settings and in the list of recent servers, and the default server can be put back.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerModeManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        Logger.init(1024);
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
        // A new data folder per test keeps stored config from leaking between tests.
        MeetingCore.getInstance().init("lib/", "", folder.newFolder("data").getAbsolutePath() + "/",
                MeetingCore.MeetingCorePlatform.App);
        ConfDataContainer.getInstance().setLoginInfoToCache(new LoginParam());
        ConfDataContainer.getInstance().setLoginNetworkParamToCache(new NetworkParam());
    }

    @Test
    public void privateServerIsStoredAndDefaultServerComesBack() {
        ServerModeManager manager = ServerModeManager.getInstance();

        // The leading zero is dropped, so "01089" is stored as the number 1089 and listed as
        // "1089".
        manager.saveServerToGlobalAndLocal("meet.example.org", "01089");

        assertFalse(manager.isCurFMServer());
        LoginParam stored = ConfConfig.getInstance().readLoginParam();
        assertTrue(stored.setServerAddr);
        assertEquals("meet.example.org", stored.lastServerAddr);
        assertEquals(1089, ConfConfig.getInstance().readNetworkParam().serverPort);
        // The recent list holds the normalized port, newest first.
        ServerParam newest = manager.getSavedServers().get(0);
        assertEquals("meet.example.org", newest.serverAddress);
        assertEquals("1089", newest.serverPort);

        // Going back to the default server clears setServerAddr in the stored login settings.
        manager.setCurDefaultFmServer();

        assertTrue(manager.isCurFMServer());
        assertFalse(ConfConfig.getInstance().readLoginParam().setServerAddr);
    }

    @Test
    public void recentServersKeepThreeWithoutDuplicatesAndBadPortFallsBack() {
        ServerModeManager manager = ServerModeManager.getInstance();
        manager.saveServerToGlobalAndLocal("a.example.org", "1089");
        manager.saveServerToGlobalAndLocal("b.example.org", "2000");
        manager.saveServerToGlobalAndLocal("c.example.org", "3000");
        // Trace: after a, b, c the list is c, b, a. "A.EXAMPLE.ORG" matches a regardless of case,
        // so a is removed and the new spelling goes first: A, c, b. Then d goes first and b, now
        // fourth, is dropped: d, A, c.
        manager.saveServerToGlobalAndLocal("A.EXAMPLE.ORG", "1089");
        manager.saveServerToGlobalAndLocal("d.example.org", "port");

        List<ServerParam> servers = manager.getSavedServers();
        assertEquals(3, servers.size());
        assertEquals("d.example.org", servers.get(0).serverAddress);
        // "port" is not a number, so d is stored with 1089.
        assertEquals("1089", servers.get(0).serverPort);
        assertEquals("A.EXAMPLE.ORG", servers.get(1).serverAddress);
        assertEquals("c.example.org", servers.get(2).serverAddress);
        // The list is stored as text and read back on the next start.
        assertEquals("d.example.org,1089;A.EXAMPLE.ORG,1089;c.example.org,3000;",
                PreferenceUtil.getString(RuntimeEnvironment.getApplication(), "server_address_and_port", null));

        // An empty address leaves the setting as it was.
        manager.saveServerToGlobalAndLocal("", "1089");
        // The empty address is refused, so d stays as the last stored server.
        assertEquals("d.example.org", ConfConfig.getInstance().readLoginParam().lastServerAddr);
    }

    @Test
    public void settingsPutUnderOneNameAreReadUnderTheOther() {
        // The settings screen writes with putBoolean; the SDK start reads with getBoolean2.
        PreferenceUtil.putBoolean(RuntimeEnvironment.getApplication(), "screen_rotate_key", true);
        // putBoolean and getBoolean2 reach the same stored value.
        assertTrue(PreferenceUtil.getBoolean2(RuntimeEnvironment.getApplication(), "screen_rotate_key", false));

        ServerModeManager.getInstance().setIsUserSetServer(true);
        assertTrue(ServerModeManager.getInstance().isUserServerSetting());

        PreferenceUtil.putString3(RuntimeEnvironment.getApplication(), "42", "node-1");
        PreferenceUtil.remove3(RuntimeEnvironment.getApplication(), "42");
        // remove3 deletes what putString3 wrote, as seen through getString2.
        assertEquals(null, PreferenceUtil.getString2(RuntimeEnvironment.getApplication(), "42", null));
    }
}

/*
 * Works only through static state in KKVersionConfig. Tests set mInputIp or the login address
 * lists, then read the resulting URLs from ServerUrlProvider, NetBaseInitializer and
 * KKVersionConfig.webUrl. mInputIp is never reset, so each test that depends on it sets it first.
 */
package com.zallavo.config;

import static org.junit.Assert.assertEquals;

import com.zallavo.im.net.http.ServerUrlProvider;
import com.zallavo.netbase.NetBaseInitializer;
import com.zallavo.netbase.NetConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * Which server the HTTP layer talks to: the addresses the login handed over, else the address the user
 * entered with the default port of each server.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerAddressTest {

    /**
     * The login lists are static, and clearing them keeps one test's addresses from steering the
     * next.
     */
    @After
    public void clearLoginAddresses() {
        KKVersionConfig.setWebClientUrl(null);
        KKVersionConfig.setWebOpenUrl(null);
        KKVersionConfig.setWebGoUrl(null);
    }

    @Test
    public void withoutLoginAddressesTheEnteredHostGetsEachServersDefaultPort() {
        // Without a port the host gets each server's default: 88 for alt, 82 for api and 9899 for
        // media. An entered port, as in localhost:8282, replaces the default.
        KKVersionConfig.mInputIp = "localhost";
        ServerUrlProvider urls = ServerUrlProvider.getInstance();
        assertEquals("http://localhost:88", urls.getAltUrl());
        assertEquals("http://localhost:82", urls.getApiUrl());
        assertEquals("http://localhost:9899", urls.getMediaUrl());

        KKVersionConfig.mInputIp = "localhost:8282";
        assertEquals("http://localhost:8282", urls.getAltUrl());
    }

    @Test
    public void retrofitFollowsTheAddressesOfTheLogin() {
        KKVersionConfig.mInputIp = "localhost";
        NetBaseInitializer.initialize(NetConfig.builder().setUrlProvider(ServerUrlProvider.getInstance()).build());
        // Base URLs gain a trailing slash.
        assertEquals("http://localhost:88/", NetBaseInitializer.getInstance().getRetrofit().baseUrl().toString());
        assertEquals("http://localhost:82/", NetBaseInitializer.getInstance().getApiRetrofit().baseUrl().toString());

        // Once login addresses are set, the same initialized instance returns Retrofit objects
        // built on them, so base URLs are not fixed at initialize. The client address goes to
        // getRetrofit and to the config's base URL, and the open address goes to getApiRetrofit.
        KKVersionConfig.setWebClientUrl(Collections.singletonList("http://localhost:9000"));
        KKVersionConfig.setWebOpenUrl(Collections.singletonList("http://localhost:9001/open"));
        assertEquals("http://localhost:9000/", NetBaseInitializer.getInstance().getRetrofit().baseUrl().toString());
        assertEquals("http://localhost:9001/open/", NetBaseInitializer.getInstance().getApiRetrofit().baseUrl().toString());
        assertEquals("http://localhost:9000/", NetBaseInitializer.getInstance().getConfig().getBaseUrl());
    }

    @Test
    public void fileUrlsAreBuiltOnTheClientAddress() {
        KKVersionConfig.setWebClientUrl(Collections.singletonList("http://localhost:9000"));
        // File URLs are built on the client address. getFileUrl adds the token, uid, cid, a client
        // version and the Android device type's ordinal, with fuid last.
        assertEquals("http://localhost:9000/file/get?fid=f1&fuid=7", KKVersionConfig.webUrl.getFileUrlByFuid("f1", 7));
        assertEquals("http://localhost:9000/file/get?access_token=t&fid=f1&uid=3&cid=4&client_ver=4.2.0.1209&dev_type="
                        + com.zallavo.sdk.api.EDevType.EDEVTYPEANDROID.ordinal() + "&fuid=7",
                KKVersionConfig.webUrl.getFileUrl(3, 4, "f1", "t", 7));
    }
}

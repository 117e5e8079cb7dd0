/*
 * Drives UmsAgent against an HTTP server started on the loopback interface before every test.
 * Events recorded while no server URL is set go to the event cache. Calling flush, or choosing the
 * realtime report policy, posts them and clears them from the cache once the server accepts. The
 * handler records each request as path plus body, and the status field decides its reply.
 */
package com.wbtech.ums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.wbtech.ums.common.CommonUtil;
import com.wbtech.ums.common.UmsConstants;
import com.wbtech.ums.manager.UploadManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Analytics events: cached, then posted to a server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class UmsAgentTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Written by the server's handler thread and read by the test thread, hence a concurrent list.
     */
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    private HttpServer server;
    /**
     * Read by the handler on every request, so a test can switch the reply partway through, as to
     * 500.
     */
    private int status = 200;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                // Reads the request body to its end, so bodies holds the full JSON.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            bodies.add(exchange.getRequestURI().getPath() + " " + new String(out.toByteArray(), StandardCharsets.UTF_8));
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        // An empty server URL keeps events cached until a test sets this server. The setting is
        // static, so tearDown clears it again for the next test.
        UmsAgent.setServerUrl("");
    }

    @After
    public void tearDown() {
        server.stop(0);
        UmsAgent.setServerUrl("");
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private int cachedEvents() {
        return UploadManager.readCache(context, UmsConstants.KIND_EVENT).length();
    }

    /**
     * Polls up to 300 times at 10 ms, about 3 s in all, and returns quietly on timeout; the
     * assertions that follow report any failure.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void eventsAreCachedThenFlushedToTheServer() throws Exception {
        // With no server URL the event is only cached and nothing is posted.
        UmsAgent.onEvent(context, "contact_voice");
        waitFor(() -> cachedEvents() == 1);
        assertEquals(1, cachedEvents());
        assertTrue(bodies.isEmpty());

        UmsAgent.setServerUrl(url());
        // flush posts the cached event to /postEvent and empties the cache. acc is "1" when
        // onEvent is given no count.
        UmsAgent.flush(context);
        waitFor(() -> cachedEvents() == 0);
        assertEquals(0, cachedEvents());
        assertEquals(1, bodies.size());
        assertTrue(bodies.get(0).startsWith("/postEvent "));
        assertTrue(bodies.get(0).contains("\"event_identifier\":\"contact_voice\""));
        assertTrue(bodies.get(0).contains("\"acc\":\"1\""));
    }

    @Test
    public void realtimePolicySendsAtOnceAndCachesOnServerError() throws Exception {
        // the app's Application (HstLoginManager.initSdk) has set policy 1 already
        UmsAgent.setReportPolicy(context, 0);
        // Policy 2 is refused and leaves 0 in place, while 1 is accepted.
        UmsAgent.setReportPolicy(context, 2);
        assertEquals(0, CommonUtil.getReportPolicy(context));
        UmsAgent.setReportPolicy(context, 1);
        assertEquals(1, CommonUtil.getReportPolicy(context));

        UmsAgent.setServerUrl(url());
        // Under policy 1 the event is posted at once, carrying the count 3 as acc, and nothing
        // stays cached.
        UmsAgent.onEvent(context, "share_menu_doc", "doc", 3);
        waitFor(() -> bodies.size() == 1);
        assertTrue(bodies.get(0).contains("\"acc\":\"3\""));
        assertEquals(0, cachedEvents());

        // A 500 reply still shows up in bodies as a post, but the event is then kept in the cache
        // instead of being dropped.
        status = 500;
        UmsAgent.onEvent(context, "share_menu_pic", "pic", 1);
        waitFor(() -> cachedEvents() == 1);
        assertEquals(2, bodies.size());
        assertEquals(1, cachedEvents());
    }
}

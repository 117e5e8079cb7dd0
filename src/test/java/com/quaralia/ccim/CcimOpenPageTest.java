/*
 * Drives the IM provider's openNewPage route, and the pages it starts, against an in-process
 * HttpServer that plays the IM web server. setUp starts the IM service helper, binds the server to
 * a free loopback port and points the web client URL at it. Each request is logged in calls as its
 * path and body, and is answered with the reply registered for that path, or with 404 and no body.
 * Tests register replies before the page sends its request, route params through open, then build
 * the started activity and poll the main looper until the expected text, toast or finish appears.
 */
package com.quaralia.ccim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.plugin.router.PluginManager;
import com.sun.net.httpserver.HttpServer;
import com.zallavo.R;
import com.zallavo.config.KKVersionConfig;
import com.zallavo.im.ImServiceStandIn;
import com.zallavo.im.ui.login.ConfirmOtherClientLoginActivity;
import com.zallavo.im.ui.search.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * IM pages that the app opens through the ccim provider's openNewPage (ImPlugin): the search
 * (goSearch, job 51) and the confirmation of a desktop login scanned by QR (goOtherClientLogin,
 * job 61). The IM web server runs on this machine, answering each path with the reply a test set.
 */
@RunWith(RobolectricTestRunner.class)
public class CcimOpenPageTest {

    /**
     * Reply body for each request path; concurrent because the server's handler thread reads it
     * while the test thread puts new replies between steps.
     */
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    /**
     * Every request received, in arrival order, as "path body"; tests read index 0, so the request
     * each test checks must be the first one the server saw.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ImServiceStandIn.start();
        // Port 0 lets the system pick a free port, read back later through getAddress; backlog 0
        // takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buf = new byte[4096];
                // Drains the whole request body so it can be logged; read returns -1 at the end of
                // the stream, which ends the loop.
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            }
            calls.add(path + " " + body.toString("UTF-8"));
            String reply = replies.get(path);
            // An unregistered path gets an empty body and 404; a registered reply gets 200, even
            // when it is empty.
            byte[] out = (reply == null ? "" : reply).getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer that no body follows, whereas 0 would mean a chunked
            // body, so an empty reply is sent with no body at all.
            exchange.sendResponseHeaders(reply == null ? 404 : 200, out.length == 0 ? -1 : out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        KKVersionConfig.setWebClientUrl(Collections.singletonList("http://127.0.0.1:" + server.getAddress().getPort() + "/"));
    }

    @After
    public void tearDown() {
        // Cleared so no later test keeps a URL to this server's port, which stops serving in the
        // next line.
        KKVersionConfig.setWebClientUrl(null);
        server.stop(0);
    }

    @Test
    public void goSearchOpensTheImGroupSearchWithTheKeyword() {
        // Registered before open so the search page's first request finds an answer: one hit,
        // whose name the test later waits to see rendered.
        replies.put("/search/group", "{\"error_code\":0,\"datas\":{\"total\":1,\"count\":1,"
                + "\"hits\":[{\"gid\":3001,\"name\":\"Team Alpha\",\"member_count\":5,\"type\":0}]}}");
        Map<String, String> params = new HashMap<>();
        params.put("method", "goSearch");
        params.put("type", "1");
        params.put("keyword", "Alpha");
        assertEquals("ok", open(params));

        // The route starts the page from the application context, so the intent is read from the
        // application's shadow rather than from an activity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        Activity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // The name appears in the view tree only after the server's reply has been parsed and
        // bound, so this polls instead of checking once.
        ImServiceStandIn.awaitMain(() -> hasText(search.getWindow().getDecorView(), "Team Alpha"));
        // The logged call doubles as the failure message; its body must carry the keyword sent in
        // params.
        assertTrue(calls.get(0), calls.get(0).startsWith("/search/group ") && calls.get(0).contains("Alpha"));

        // a search type the page does not know is refused
        params.put("type", "9");
        // The same map with only the type changed must reach onFailure.
        assertEquals("error", open(params));
    }

    @Test
    public void aSearchWithNoResultSaysSo() {
        replies.put("/search/group", "{\"error_code\":0,\"datas\":{\"total\":0,\"count\":0,\"hits\":[]}}");
        Map<String, String> params = new HashMap<>();
        params.put("method", "goSearch");
        params.put("type", "1");
        params.put("keyword", "zzzz");
        assertEquals("ok", open(params));
        Activity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // the page shows the empty word a moment after the answer
        ImServiceStandIn.awaitMain(() -> {
            // Each poll moves the main looper's clock 200 ms, so a delayed post that shows the
            // empty text gets to run; a plain idle would not advance time.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            return hasText(search.getWindow().getDecorView(), app.getString(R.string.search_no_result));
        });
    }

    @Test
    public void aScannedDesktopLoginIsConfirmedOrToldExpired() {
        Map<String, String> params = new HashMap<>();
        params.put("method", "goOtherClientLogin");
        // A JSON string whose qrCodeKookKey.content is the login key that the confirm request must
        // later carry.
        params.put("qrcoderesult", "{\"qrCodeKookKey\":{\"type\":2,\"content\":\"k-42\"}}");
        assertEquals("ok", open(params));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ConfirmOtherClientLoginActivity.class.getName(), intent.getComponent().getClassName());

        // the key has expired on the server: the page says so and stays
        replies.put("/qrcode/loginConfirm", "{\"error_code\":10009601,\"error_message\":\"expired\"}");
        Activity confirm = Robolectric.buildActivity(ConfirmOtherClientLoginActivity.class, intent).setup().get();
        clickText(confirm.getWindow().getDecorView(), app.getString(R.string.confirm));
        // Waits for any toast, then checks it is the expired text; the page is expected to stay
        // open here.
        ImServiceStandIn.awaitMain(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.qrcode_key_expired), ShadowToast.getTextOfLatestToast());
        assertTrue(calls.get(0), calls.get(0).startsWith("/qrcode/loginConfirm ") && calls.get(0).contains("k-42"));

        // confirmed: the desktop logs in and the page closes
        replies.put("/qrcode/loginConfirm", "{\"error_code\":0}");
        clickText(confirm.getWindow().getDecorView(), app.getString(R.string.confirm));
        ImServiceStandIn.awaitMain(confirm::isFinishing);
        assertEquals(app.getString(R.string.im_other_client_login_done), ShadowToast.getTextOfLatestToast());

        // a QR code that is no login code is handed back to the caller
        params.put("qrcoderesult", "https://example.org/page");
        // A plain link is not the JSON login payload, so the route reports failure and open
        // returns "error".
        assertEquals("error", open(params));
    }

    /**
     * Routes params to the provider and blocks through awaitMain until either callback fills the
     * one-slot array; "ok" means onResponse ran and "error" means onFailure ran. An array is used
     * because the anonymous callback can only capture effectively final locals.
     */
    private String open(Map<String, String> params) {
        final String[] answer = new String[1];
        PluginManager.getInstance().route(app, "ccim.provider.openNewPage", params, new ResponseCallback<JsonObject>() {
            @Override public void onResponse(JsonObject result) { answer[0] = "ok"; }
            @Override public void onFailure(int code, String message, JsonObject body) { answer[0] = "error"; }
        });
        ImServiceStandIn.awaitMain(() -> answer[0] != null);
        return answer[0];
    }

    /**
     * Depth-first search of the view tree for any TextView whose text contains the given text; it
     * stops at the first match.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static boolean clickText(View view, String text) {
        // Matches the whole text, not a part of it; contentEquals compares against any
        // CharSequence, including styled text. A matching view whose performClick returns false
        // lets the search go on to later siblings.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}

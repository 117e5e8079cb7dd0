/*
 * Runs CollectActivity and CollectionDetailActivity under Robolectric against a local HttpServer
 * that answers collection/list and collection/msglist with canned JSON. The message content in
 * that JSON is a text message serialized to JSON and then Base64-encoded. setUp opens the user
 * database for uid 1001, starts the server on a free port and points NetBaseInitializer at it.
 * tearDown puts the default ServerUrlProvider back, stops the server and closes the database. The
 * handlers keep each request body in asked and detailAsked so the tests can check what the screens
 * sent, and the second test swaps the list handler for one that pages by last_id and can fail on
 * demand.
 */
package com.zallavo.im.ui.setting.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;

import com.sun.net.httpserver.HttpServer;
import com.zallavo.R;
import com.zallavo.im.ImServiceStandIn;
import com.zallavo.im.adapters.collection.CollectionAdapter;
import com.zallavo.im.db.AppDbManager;
import com.zallavo.im.net.http.KkNetParams;
import com.zallavo.im.net.http.ServerUrlProvider;
import com.zallavo.netbase.NetBaseInitializer;
import com.zallavo.netbase.NetConfig;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.msg.model.IMMessageFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Collections (#53): CollectActivity asks the web server's collection/list for the first page and
 * lists each record as one item, its message decoded from the Base64 message JSON the server keeps;
 * a tapped item opens CollectionDetailActivity on the record's messages (collection/msglist).
 */
@RunWith(RobolectricTestRunner.class)
public class CollectListTest {

    private HttpServer server;
    /**
     * Body of the latest collection/list request; it stays null until the screen has asked, so the
     * tests use it as the sign that the request went out.
     */
    private final AtomicReference<String> asked = new AtomicReference<>();
    /**
     * Body of the latest collection/msglist request, null until the detail screen has asked.
     */
    private final AtomicReference<String> detailAsked = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        ImServiceStandIn.start();
        // the user's database, as the login opens it (collections are cached there)
        AppDbManager.getInstance().close();
        // Collections are cached in this per-user database, so it is opened before any activity
        // starts; closing first means openUserDb never runs while another user database is still
        // open.
        AppDbManager.getInstance().openUserDb(1001L, RuntimeEnvironment.getApplication());
        // NO_WRAP keeps the Base64 on one line, so it can sit inside the JSON string below without
        // escaped line breaks.
        String content = Base64.encodeToString(IMMessageFactory.createTextMessage(EConvType.ECONV_TYPE_SINGLE, "Saved note", 2001L)
                .getMsg().toJson().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        // Every field of the record is a string, ids and times included; collect_id 42 is the
        // value both the list entry and the detail request are checked against.
        String record = "{\"collect_id\":\"42\",\"object_id\":\"2001\",\"object_type\":\"1\","
                + "\"tm_create\":\"1000\",\"tm_update\":\"1000\",\"msgs\":[{\"id\":\"1\",\"collect_id\":\"42\",\"msg_srv_id\":\"77\",\"msg_content\":\""
                + content + "\"}]}";
        // body wraps the record in a datas array, the shape collection/list returns, while one
        // below gives the same record as a bare object for msglist.
        final byte[] body = ("{\"error_code\":0,\"datas\":[" + record + "]}").getBytes(StandardCharsets.UTF_8);
        final byte[] one = ("{\"error_code\":0,\"datas\":" + record + "}").getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port; the real port is read back from getAddress when
        // the base URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/collection/list", exchange -> {
            asked.set(read(exchange.getRequestBody()));
            // The exact length is sent, so the response has a fixed size and ends right after the
            // body.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/collection/msglist", exchange -> {
            detailAsked.set(read(exchange.getRequestBody()));
            exchange.sendResponseHeaders(200, one.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(one);
            }
        });
        server.start();
        final String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The anonymous provider's only override returns the local server from getAltUrl, while
        // KkNetParams stays as the app uses it.
        NetBaseInitializer.initialize(NetConfig.builder().setUrlProvider(new ServerUrlProvider() {
            @Override public String getAltUrl() { return url; }
        }).setNetParams(KkNetParams.getInstance()).build());
    }

    @After
    public void tearDown() {
        // Restoring the app's ServerUrlProvider here keeps later tests from being sent to the URL
        // of a stopped server.
        NetBaseInitializer.initialize(NetConfig.builder().setUrlProvider(ServerUrlProvider.getInstance())
                .setNetParams(KkNetParams.getInstance()).build());
        server.stop(0);
        AppDbManager.getInstance().close();
    }

    @Test
    public void listShowsTheServerCollections() throws Exception {
        CollectActivity page = Robolectric.buildActivity(CollectActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.list_collect);
        // Both the stored request body and the adapter's single row are needed by the checks
        // below, so the wait holds until both are there.
        ImServiceStandIn.awaitMain(() -> asked.get() != null && ((CollectionAdapter) list.getAdapter()).getData().size() == 1);

        JSONObject request = new JSONObject(asked.get());
        // The first page asks from last_id 0 for 20 records.
        assertEquals("0", request.getString("last_id"));
        assertEquals("20", request.getString("page_size"));
        CollectionAdapter.CollectionEntry entry = ((CollectionAdapter) list.getAdapter()).getData().get(0);
        assertEquals(42L, entry.getId());
        String text = entry.getMessages().get(0).getMsg().getContentText();
        // The entry's message was decoded from msg_content, so its text holds the original "Saved
        // note".
        assertTrue(text, text.contains("Saved note"));

        // a tapped row opens its detail, which asks collection/msglist for the record's messages
        list.getChildAt(0).performClick();
        // The intent the click started is reused, so whatever it carries about record 42 reaches
        // the detail activity.
        Intent next = shadowOf(page).getNextStartedActivity();
        CollectionDetailActivity detail = Robolectric.buildActivity(CollectionDetailActivity.class, next).setup().get();
        RecyclerView messages = detail.findViewById(R.id.list_collection_detail);
        // The detail list must hold more than one row, and the check below reads the record's
        // message from the last of them.
        ImServiceStandIn.awaitMain(() -> detailAsked.get() != null && ((CollectionAdapter) messages.getAdapter()).getData().size() > 1);
        assertEquals("42", new JSONObject(detailAsked.get()).getString("collect_id"));
        CollectionAdapter.CollectionEntry last = ((CollectionAdapter) messages.getAdapter()).getData()
                .get(((CollectionAdapter) messages.getAdapter()).getData().size() - 1);
        assertTrue(last.getMessages().get(0).getMsg().getContentText().contains("Saved note"));
    }

    /** Page one (50..31) is full; the page after it (20..11) is shown from the cache when the server fails to give it. */
    @Test
    public void aPageCachedEarlierShowsWhenTheServerFailsToGiveIt() throws Exception {
        String content = Base64.encodeToString(IMMessageFactory.createTextMessage(EConvType.ECONV_TYPE_SINGLE, "Saved note", 2001L)
                .getMsg().toJson().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        AtomicBoolean serverDown = new AtomicBoolean();
        // The list context is replaced so this test's handler serves pages by last_id; msglist
        // stays as setUp made it.
        server.removeContext("/collection/list");
        server.createContext("/collection/list", exchange -> {
            // A body whose last_id is 0, quoted or bare and followed by a comma or brace, marks
            // the first page; any other value is a later page.
            boolean first = read(exchange.getRequestBody()).matches("(?s).*\"last_id\"\\s*:\\s*\"?0\"?[,}].*");
            StringBuilder datas = new StringBuilder();
            // The first page gives ids 50 down to 31, twenty records and so a full page; a later
            // page gives 20 down to 11, ten records, so the list ends at 30 rows.
            for (int id = first ? 50 : 20; id > (first ? 30 : 10); id--) {
                datas.append(datas.length() == 0 ? "" : ",").append("{\"collect_id\":\"").append(id)
                        .append("\",\"object_id\":\"2001\",\"object_type\":\"1\",\"tm_create\":\"1000\",\"tm_update\":\"1000\",\"msgs\":[{\"id\":\"")
                        .append(id).append("\",\"collect_id\":\"").append(id).append("\",\"msg_srv_id\":\"77\",\"msg_content\":\"").append(content).append("\"}]}");
            }
            byte[] page = ("{\"error_code\":0,\"datas\":[" + datas + "]}").getBytes(StandardCharsets.UTF_8);
            // Once serverDown is set, later pages get a 500 with no body (length -1), while the
            // first page still succeeds.
            if (!first && serverDown.get()) {
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });

        // both pages, the second one scrolled to
        assertEquals(30, scrolledToTheEnd(Robolectric.buildActivity(CollectActivity.class).setup().get()));
        // opened again: page one comes anew and the next page does not
        serverDown.set(true);
        // Still 30 rows: with the server refusing the second page, its ten records can only come
        // from what the first run cached in the user database.
        assertEquals(30, scrolledToTheEnd(Robolectric.buildActivity(CollectActivity.class).setup().get()));
    }

    /** Lays the list out whole, so that it asks for the next page, and gives the rows it then shows. */
    private static int scrolledToTheEnd(CollectActivity page) {
        RecyclerView list = page.findViewById(R.id.list_collect);
        CollectionAdapter adapter = (CollectionAdapter) list.getAdapter();
        // Waits for the full first page and for load-more to be on, the state in which reaching
        // the end of the list asks for the next page.
        ImServiceStandIn.awaitMain(() -> adapter.getData().size() == 20 && adapter.isLoadMoreEnable());
        // Each pass measures the list and lays it out 40000 pixels tall so every row is bound and
        // the end is reached; the loop stops once the next page adds rows, or after 50 passes.
        for (int i = 0; i < 50 && adapter.getData().size() == 20; i++) {
            list.measure(0, 0);
            list.layout(0, 0, 480, 40000);
            ImServiceStandIn.awaitMain(() -> true);
        }
        // A second page must have arrived; with the handler above the count comes to 30.
        ImServiceStandIn.awaitMain(() -> adapter.getData().size() > 20);
        return adapter.getData().size();
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at the end of the body, which ends the loop; the buffer size only sets
        // how much is taken per read.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        // The bodies are JSON sent as UTF-8, so they are decoded the same way.
        return out.toString("UTF-8");
    }
}

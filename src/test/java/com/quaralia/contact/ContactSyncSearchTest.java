/*
 * Syncs an organisation from a loopback HttpServer into the local contact store, then queries it
 * through the local-operation provider. setUp registers one handler per REST path, each wrapping a
 * custom JSON payload in a success status envelope, and points the business REST base URL at the
 * server. call routes a method with key/value params and pumps the main looper until a callback
 * fires. Tests always sync first, then browse units and search by name, initials and phone
 * numbers.
 */
package com.quaralia.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.plugin.application.PluginApplication;
import com.quaralia.plugin.router.PluginManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The address book: "contact.provider.serverOperation" synOrganization copies the organisation from
 * the platform (a server on this machine) into the local database, where
 * "contact.provider.localOperation" browses and searches it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContactSyncSearchTest.App.class)
public class ContactSyncSearchTest {

    public static class App extends PluginApplication {
    }

    private HttpServer server;

    /**
     * Wraps custom in an envelope with status code 1 and empty text. The content length is the
     * UTF-8 byte count, not the char count, which matters for the non-ASCII names in the payloads.
     */
    private void reply(String path, final String custom) {
        server.createContext(path, exchange -> {
            byte[] bytes = ("{\"status\":{\"code\":1,\"text\":\"\"},\"custom\":" + custom + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Three units: a root with an empty parent and two children under it, with order numbers 5
        // and 7.
        reply("/rest/address_getalloulist_v7", "{\"oulist\":["
                + "{\"ouguid\":\"root\",\"ouname\":\"总部\",\"parentouguid\":\"\",\"ordernum\":9},"
                + "{\"ouguid\":\"it\",\"ouname\":\"信息中心\",\"parentouguid\":\"root\",\"ordernum\":5},"
                + "{\"ouguid\":\"hr\",\"ouname\":\"人事处\",\"parentouguid\":\"root\",\"ordernum\":7}]}");
        // Two users sit in unit it, with order numbers given as the strings "2" and "10", and one
        // in hr with only a short mobile number. The expected it listing puts 10 before 2, which
        // holds only if these strings are compared as numbers, in descending order.
        reply("/rest/address_getalluserlist_v7", "{\"userlist\":["
                + "{\"userguid\":\"u1\",\"displayname\":\"张三\",\"pinyininitials\":\"zs\",\"ouguid\":\"it\",\"ordernumber\":\"2\",\"mobile\":\"13800001111\"},"
                + "{\"userguid\":\"u2\",\"displayname\":\"张伟\",\"pinyininitials\":\"zw\",\"ouguid\":\"it\",\"ordernumber\":\"10\",\"mobile\":\"13900002222\"},"
                + "{\"userguid\":\"u3\",\"displayname\":\"李四\",\"pinyininitials\":\"ls\",\"ouguid\":\"hr\",\"ordernumber\":\"1\",\"shortmobile\":\"138\"}]}");
        server.start();
        ConfigManager.getInstance().setBusinessRestUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/rest/");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * keyValues alternates key and value; an odd count throws ArrayIndexOutOfBoundsException on
     * the last key. Slot 0 holds the success data, slot 1 the failure code and slot 2 a done flag.
     */
    private static Object[] call(String path, String... keyValues) throws InterruptedException {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        final Object[] result = new Object[3];
        PluginManager.getInstance().route(RuntimeEnvironment.application, path, params, new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject data) {
                result[0] = data;
                result[2] = true;
            }

            @Override
            public void onFailure(int code, String msg, JsonObject data) {
                result[1] = code;
                result[2] = true;
            }
        });
        // Up to 500 rounds of idling and a 10 ms sleep, about 5 s. On a timeout every slot stays
        // null, so a caller checking only slot 1 cannot tell a timeout from a success.
        for (int i = 0; i < 500 && result[2] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result;
    }

    /**
     * Expects slot 0 to hold the success object; after a failure or a timeout it is null and this
     * throws NullPointerException.
     */
    private static List<String> names(Object[] result, String key) {
        List<String> names = new ArrayList<>();
        for (com.google.gson.JsonElement user : ((JsonObject) result[0]).getAsJsonArray(key)) {
            names.add(user.getAsJsonObject().get("displayname").getAsString());
        }
        return names;
    }

    private static List<String> search(String keyword) throws InterruptedException {
        return names(call("contact.provider.localOperation", "method", "searchContactsWithKeyword", "keyword", keyword), "infolist");
    }

    @Test
    public void theSyncedOrganisationCanBeBrowsedAndSearched() throws Exception {
        // issynall is "1" for a full sync; a null failure code counts as success.
        Object[] sync = call("contact.provider.serverOperation", "method", "synOrganization", "issynall", "1");
        assertNull(sync[1]);

        Object[] it = call("contact.provider.localOperation", "method", "getOUAndUserList", "ouguid", "it");
        assertEquals("[张伟, 张三]", names(it, "userlist").toString()); // larger order number first
        // The root's child units are listed with the higher order number first as well: hr (7)
        // comes before it (5).
        JsonArray units = ((JsonObject) call("contact.provider.localOperation", "method", "getOUAndUserList", "ouguid", "root")[0])
                .getAsJsonArray("oulist");
        assertEquals("人事处", units.get(0).getAsJsonObject().get("ouname").getAsString());

        // Two of the three display names contain that character.
        assertEquals(2, search("张").size());
        // Matches on pinyin initials.
        assertEquals("[李四]", search("ls").toString());
        // short keys match phone numbers exactly, from four characters on anywhere in them
        assertEquals("[李四]", search("138").toString());
        // Seven digits from the middle of u1's mobile number, long enough for a substring match.
        assertEquals("[张三]", search("0000111").toString());
        // Four characters, found only in u1's mobile number: u2's number starts with 139, and u3's
        // short number 138 is too short to contain it.
        assertEquals("[张三]", search("1380").toString());

        // With no keyword at all, the search fails with code -1.
        assertEquals(-1, call("contact.provider.localOperation", "method", "searchContactsWithKeyword")[1]);
    }

    @Test
    public void aPersonWithTwoSecondUnitsIsListedInBoth() throws Exception {
        // createContext rejects a path that is already registered, so the old handler is removed
        // first.
        server.removeContext("/rest/address_getalluserlist_v7");
        // One user whose main unit is root, with two second units, it and hr.
        reply("/rest/address_getalluserlist_v7", "{\"userlist\":["
                + "{\"userguid\":\"u4\",\"displayname\":\"王五\",\"pinyininitials\":\"ww\",\"ouguid\":\"root\",\"ordernumber\":\"1\","
                + "\"secondoulist\":[{\"secondouguid\":\"it\",\"ordernumber\":\"1\"},{\"secondouguid\":\"hr\",\"ordernumber\":\"1\"}]}]}");
        assertNull(call("contact.provider.serverOperation", "method", "synOrganization", "issynall", "1")[1]);

        assertEquals("[王五]", names(call("contact.provider.localOperation", "method", "getOUAndUserList", "ouguid", "it"), "userlist").toString());
        assertEquals("[王五]", names(call("contact.provider.localOperation", "method", "getOUAndUserList", "ouguid", "hr"), "userlist").toString());
    }
}

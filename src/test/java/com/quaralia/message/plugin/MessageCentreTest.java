/*
 * Exercises the message plugin against a local JDK HttpServer that stands in for the message
 * server. The server answers the latest-message-per-type path with a success envelope wrapping
 * whatever JSON the test last put in reply, and the message config's REST URL points at it. The
 * call helper routes a method through the plugin router and pumps the main looper until either
 * callback fires. It turns a failure into an object whose "failed" key holds "code msg". The first
 * test syncs from the server, then reads the local copy to check ordering, kept fields, a mute
 * flag that survives a sync omitting it, and removal of types the server drops. The second test
 * checks that registerMqttPush starts MessageMqttService.
 */
package com.quaralia.message.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.message.config.MessageConfigManager;
import com.quaralia.message.service.MessageMqttService;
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
import java.util.HashMap;
import java.util.Map;

/**
 * The message centre through "message.provider.*Operation": the latest message of each type is
 * fetched from the message server on this machine and kept for the local operation; push over MQTT
 * is switched on by the server operation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MessageCentreTest.App.class)
public class MessageCentreTest {

    public static class App extends PluginApplication {
    }

    private HttpServer server;
    private volatile String reply;

    @Before
    public void setUp() throws Exception {
        // A user is set before anything is routed, so the message operations run with a logged-in
        // account.
        ConfigManager.getInstance().setUserInfo("{\"userguid\":\"u1\",\"loginid\":\"zhangsan\"}");
        // Port 0 lets the OS pick a free loopback port, and a backlog of 0 means the system
        // default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/rest/message/listfirstmessageeachtype_v7", exchange -> {
            // reply is read on the server's own thread on every request, hence volatile. Changing
            // it between calls changes the next answer without restarting the server.
            byte[] bytes = ("{\"status\":{\"code\":1,\"text\":\"\"},\"custom\":" + reply + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The length is the UTF-8 byte count: the Chinese type names take three bytes per
            // character, so the string length would be too short.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Built after start(), because only then does getAddress() report the port that was
        // actually bound.
        MessageConfigManager.getInstance().getConfig().messageresturl =
                "http://127.0.0.1:" + server.getAddress().getPort() + "/rest/message";
    }

    @After
    public void tearDown() {
        // A delay of 0 stops at once without waiting for open exchanges.
        server.stop(0);
    }

    private static JsonObject call(String path, String... keyValues) throws InterruptedException {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        // Slot 1 is a done flag set by either callback, so the wait loop ends whichever way the
        // route answers.
        final Object[] result = new Object[2];
        PluginManager.getInstance().route(RuntimeEnvironment.application, path, params, new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject data) {
                result[0] = data;
                result[1] = true;
            }

            @Override
            public void onFailure(int code, String msg, JsonObject data) {
                result[0] = new JsonObject();
                ((JsonObject) result[0]).addProperty("failed", code + " " + msg);
                result[1] = true;
            }
        });
        // Up to 500 rounds of idling the main looper plus a 10 ms sleep, roughly 5 s, runs
        // callbacks posted back from the HTTP thread. If nothing arrives in time, null is
        // returned.
        for (int i = 0; i < 500 && result[1] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return (JsonObject) result[0];
    }

    @Test
    public void theLatestMessagesAreKeptLocallyWithTheirDoNotDisturbSetting() throws Exception {
        reply = "{\"infolist\":["
                + "{\"messageguid\":\"m1\",\"typeid\":\"todo\",\"typename\":\"待办\",\"sendtime\":\"2024-05-01 09:00:00\",\"tips\":2,\"isenable\":0},"
                + "{\"messageguid\":\"m2\",\"typeid\":\"notice\",\"typename\":\"公告\",\"sendtime\":\"2024-05-02 09:00:00\",\"istop\":1}]}";
        JsonObject server = call("message.provider.serverOperation", "method", "getLastMsg");
        assertEquals(2, server.getAsJsonArray("infolist").size());

        JsonArray local = call("message.provider.localOperation", "method", "getLastMsg").getAsJsonArray("infolist");
        assertEquals("notice", local.get(0).getAsJsonObject().get("typeid").getAsString()); // pinned first
        assertEquals(2, local.get(1).getAsJsonObject().get("tips").getAsInt());

        // the next sync leaves out "isenable": the type stays muted
        reply = "{\"infolist\":[{\"messageguid\":\"m3\",\"typeid\":\"todo\",\"typename\":\"待办\",\"sendtime\":\"2024-05-03 09:00:00\",\"tips\":3}]}";
        call("message.provider.serverOperation", "method", "getLastMsg");
        // Returns the single stored object for one typeid. Its messageguid is now m3 from the
        // second sync, while isenable keeps the 0 from the first.
        JsonObject todo = call("message.provider.localOperation", "method", "getMsgWithTypeid", "typeid", "todo");
        assertEquals("m3", todo.get("messageguid").getAsString());
        assertEquals(0, todo.get("isenable").getAsInt());
        // types the server no longer lists are gone
        assertEquals(1, call("message.provider.localOperation", "method", "getLastMsg").getAsJsonArray("infolist").size());
    }

    @Test
    public void registeringPushStartsTheMqttService() throws Exception {
        call("message.provider.serverOperation", "method", "registerMqttPush");
        // Robolectric records each startService intent; its component names the class that was
        // started.
        Intent started = shadowOf(RuntimeEnvironment.application).getNextStartedService();
        assertEquals(MessageMqttService.class.getName(), started.getComponent().getClassName());

        // An unknown method on the server operation reaches onFailure, which call folds into a
        // "failed" key.
        assertTrue(call("message.provider.serverOperation", "method", "getNothing").has("failed"));
    }
}

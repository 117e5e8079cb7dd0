/*
 * Serves the office platform's interface calls from a JDK HttpServer on loopback at a free port.
 * One handler under "/" picks the reply by the path's last segment and records every request.
 * Tests fill the replies with ok, fail, file or loginGoesThrough before the app calls, and read
 * calls or callNames afterwards. The server thread and the test thread share both collections,
 * hence the concurrent list and map. url makes addresses for this server, and stop shuts it down.
 */
package com.quaralia.app;

import com.quaralia.gmcrypto.Sm2Util;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The office platform's REST interfaces on this machine, for tests: each call is answered by the
 * last part of its path with the reply a test set, in the platform's
 * {"status":{"code","text"},"custom":{...}} form; calls without a reply get 404. Every call is
 * recorded as "name body".
 */
class FakePlatform {

    /**
     * The platform's SM2 key; its public half goes out with the config (sm2-public-key).
     */
    static final String SM2_PRIVATE_KEY = "394F380959E96C0C2D86A7078FA8D6316655D7D4CD3EA1BD5526BDF14B9C8446";

    /**
     * Each entry is the call's name, one space, then the URL-decoded body. The space is always
     * added, so callNames can cut at it.
     */
    final List<String> calls = new CopyOnWriteArrayList<>();
    /**
     * Replies keyed by call name; a later put replaces an earlier one, which tests use to turn a
     * success into a failure or back.
     */
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private final HttpServer server;

    FakePlatform() throws IOException {
        // Port 0 lets the system pick a free port and backlog 0 takes the default, so tests never
        // clash on a fixed port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Only the text after the last '/' counts, so "/rest/token" and "/custom/token" both
            // answer as "token".
            String name = path.substring(path.lastIndexOf('/') + 1);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                // Reads the whole request body in 4096-byte pieces until read stops giving bytes.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            // The body is URL-decoded as a whole, so form fields read as plain text, such as
            // "username=" followed by the id. A '+' in the body becomes a space.
            calls.add(name + " " + URLDecoder.decode(new String(body.toByteArray(), StandardCharsets.UTF_8), "UTF-8"));
            String reply = replies.get(name);
            if (reply == null) {
                // -1 sends the 404 with no body; the call is still recorded above.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            if (exchange.getRequestMethod().equals("HEAD")) {
                // as a web server does: the length a GET would give (HttpServer leaves it out of a HEAD answer)
                exchange.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
                return;
            }
            // The exact byte length is sent, so the response uses a fixed Content-Length rather
            // than chunked encoding.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
    }

    void ok(String call, String custom) {
        // Wraps the given JSON, inserted as is, into the platform envelope with status code 1.
        replies.put(call, "{\"status\":{\"code\":1,\"text\":\"\"},\"custom\":" + custom + "}");
    }

    void fail(String call, String text) {
        // A failure has status code 0, the given text, and an empty custom object.
        replies.put(call, "{\"status\":{\"code\":0,\"text\":\"" + text + "\"},\"custom\":{}}");
    }

    /**
     * The start-up config (getappparams) naming this server for the business, OAuth and custom
     * interfaces, and the replies of a login that goes through: token, user, trusted device and
     * the feature flags.
     */
    void loginGoesThrough(String showContact) {
        // Business and OAuth URLs both point at rest/ and the custom interface at custom/; the
        // handler ignores the prefix anyway. The public key is the second '_'-separated part of
        // what Sm2Util.generateKeyPair returns for SM2_PRIVATE_KEY.
        ok("getappparams", "{\"commonparams\":{"
                + "\"business-rest-url\":\"" + url("rest/") + "\","
                + "\"oauth-rest-url\":\"" + url("rest/") + "\","
                + "\"custom_interface_url\":\"" + url("custom/") + "\","
                + "\"sm2-public-key\":\"" + Sm2Util.generateKeyPair(SM2_PRIVATE_KEY).split("_")[1] + "\","
                + "\"oauth-client-id\":\"app\",\"oauth-client-secret\":\"s\",\"oauth-client-scope\":\"user\"}}");
        ok("token", "{\"access_token\":\"at1\",\"refresh_token\":\"rt1\",\"expires_in\":7200}");
        ok("getuserinfo_guid_v7", "{\"loginid\":\"zhangsan\",\"userguid\":\"u-1\",\"displayname\":\"张三\",\"sequenceid\":\"1001\"}");
        ok("checkuser", "{\"code\":1,\"desc\":\"\",\"version\":\"7.4\"}");
        // showContact goes in as the isshoutxl string, which AppStartTest reads as showing ("1")
        // or hiding ("0") the contacts tab.
        ok("getqxkz", "{\"isshoutxl\":\"" + showContact + "\"}");
    }

    /**
     * The names of the calls made so far, in order.
     */
    String callNames() {
        // Joins the names with commas, so entries "getappparams " and "token username=…" give
        // "getappparams,token".
        StringBuilder names = new StringBuilder();
        for (String call : calls) {
            names.append(names.length() == 0 ? "" : ",").append(call.substring(0, call.indexOf(' ')));
        }
        return names.toString();
    }

    void stop() {
        // Stops at once, with no delay for exchanges still open.
        server.stop(0);
    }

    /**
     * Serves a file (a download) under this name: its body as given.
     */
    void file(String name, String body) {
        // A file's body is served raw, without the status envelope ok and fail add.
        replies.put(name, body);
    }
}

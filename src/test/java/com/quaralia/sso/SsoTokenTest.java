/*
 * Tests the sso plug-in's token calls against a JDK HttpServer on a free loopback port. The
 * server's token handler records each URL-decoded request form in forms and answers with whatever
 * JSON is in reply. setUp also stores the REST base URL and client settings in FrameDataStore,
 * where the plug-in reads them. call routes one request and pumps the main looper until a callback
 * marks the result done, since the answer arrives asynchronously. The single test runs several
 * steps in order, and each step reads its own index in forms, so a step that sends no request
 * shifts the indices of later steps.
 */
package com.quaralia.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.util.security.HashUtil;
import com.quaralia.gmcrypto.Sm2Util;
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

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Login through "sso.provider.serverOperation" against an OAuth2 token endpoint on this machine:
 * getToken with the password (plain, MD5, SM2 with the stored public key), refreshToken with the stored
 * refresh token, a rejected password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SsoTokenTest.App.class)
public class SsoTokenTest {

    public static class App extends PluginApplication {
    }

    private HttpServer server;
    /**
     * A CopyOnWriteArrayList because the server thread adds to the list while the test thread
     * reads it; indices follow the order of requests.
     */
    private final List<String> forms = new CopyOnWriteArrayList<>();
    /**
     * Volatile so the server thread sees the reply the test sets before each call.
     */
    private volatile String reply;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; it is read back when the base URL is stored.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/rest/oauth2/token", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                // Reads the whole body before decoding it; the loop ends when read returns -1 at
                // end of stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            // The whole form is URL-decoded at once, so assertions can match plain values such as
            // "username=...", not their encoded forms.
            forms.add(URLDecoder.decode(new String(body.toByteArray(), StandardCharsets.UTF_8), "UTF-8"));
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The length given is the byte count of the UTF-8 reply, not its character count, so
            // multibyte text in a reply is sent in full.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The handler sits at "/rest/oauth2/token" under this base URL, and the port is the one
        // the system chose for the server.
        FrameDataStore.putEncryptedValue("oauth-rest-url", "http://127.0.0.1:" + server.getAddress().getPort() + "/rest/");
        FrameDataStore.putEncryptedValue("oauth-client-id", "mobile-app");
        FrameDataStore.putEncryptedValue("oauth-client-secret", "s3cret");
        FrameDataStore.putEncryptedValue("oauth-client-scope", "user");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static Object[] call(String... keyValues) throws InterruptedException {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        // result[0] holds the data on success or the integer code on failure, result[1] holds the
        // failure message, and result[2] becomes non-null once either callback has run.
        final Object[] result = new Object[3];
        PluginManager.getInstance().route(RuntimeEnvironment.application, "sso.provider.serverOperation", params,
                new ResponseCallback<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject data) {
                        result[0] = data;
                        result[2] = true;
                    }

                    @Override
                    public void onFailure(int code, String msg, JsonObject data) {
                        result[0] = code;
                        result[1] = msg;
                        result[2] = true;
                    }
                });
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, about 5 s in all; if no
        // callback ran in that time, result[2] is still null and the array is returned anyway.
        for (int i = 0; i < 500 && result[2] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result;
    }

    @Test
    public void passwordLoginStoresTheTokenAndRefreshUsesItsRefreshToken() throws Exception {
        reply = "{\"status\":{\"code\":1,\"text\":\"\"},\"custom\":{\"access_token\":\"at1\",\"refresh_token\":\"rt1\",\"expires_in\":7200}}";
        // With encrypttype "1" the password is sent as HashUtil.hash of the given text, which is
        // checked against the recorded form a few lines below.
        Object[] login = call("method", "getToken", "loginid", "zhangsan", "password", "pass word", "encrypttype", "1");
        assertEquals("at1", ((JsonObject) login[0]).get("access_token").getAsString());
        // The access token from the reply's "custom" object is stored as the user token in
        // ConfigManager.
        assertEquals("at1", ConfigManager.getInstance().getUserToken().optString("access_token"));
        String form = forms.get(0);
        assertTrue(form, form.contains("grant_type=password"));
        assertTrue(form, form.contains("username=zhangsan"));
        assertTrue(form, form.contains("password=" + HashUtil.hash("pass word")));
        assertTrue(form, form.contains("client_id=mobile-app"));

        reply = "{\"status\":{\"code\":1,\"text\":\"\"},\"custom\":{\"access_token\":\"at2\",\"refresh_token\":\"rt2\",\"expires_in\":7200}}";
        // No refresh token is passed in: the request carries "rt1", the one stored by the login
        // above.
        call("method", "refreshToken", "isforce", "1", "isautologout", "0");
        assertTrue(forms.get(1), forms.get(1).contains("grant_type=refresh_token"));
        assertTrue(forms.get(1), forms.get(1).contains("refresh_token=rt1"));
        assertEquals("at2", ConfigManager.getInstance().getUserToken().optString("access_token"));

        reply = "{\"status\":{\"code\":0,\"text\":\"用户名或密码错误\"},\"custom\":{}}";
        Object[] rejected = call("method", "getToken", "loginid", "zhangsan", "password", "x", "encrypttype", "0");
        // A reply whose status code is 0 comes back as a failure whose code is the HTTP status 200
        // and whose message is the status text.
        assertEquals(200, rejected[0]);
        assertEquals("用户名或密码错误", rejected[1]);
        // With encrypttype "0" the password is sent exactly as given.
        assertTrue(forms.get(2), forms.get(2).contains("password=x"));
        assertEquals(-1, call("method", "getTokens")[0]);

        // encrypttype 2: the password goes out SM2-encrypted with the platform's public key
        String privateKey = "394F380959E96C0C2D86A7078FA8D6316655D7D4CD3EA1BD5526BDF14B9C8446";
        // The stored public key is derived from a private key known to the test, so the test can
        // decrypt what was sent.
        FrameDataStore.putEncryptedValue("sm2-public-key", Sm2Util.generateKeyPair(privateKey).split("_")[1]);
        reply = "{\"status\":{\"code\":1,\"text\":\"\"},\"custom\":{\"access_token\":\"at3\",\"expires_in\":7200}}";
        call("method", "getToken", "loginid", "zhangsan", "password", "pass word", "encrypttype", "2");
        // The SM2 ciphertext is sent as upper-case hex; decrypting it back to the input shows the
        // password was encrypted rather than hashed.
        Matcher sent = Pattern.compile("password=([0-9A-F]+)").matcher(forms.get(3));
        assertTrue(forms.get(3), sent.find());
        assertEquals("pass word", Sm2Util.decrypt(privateKey, sent.group(1)));
    }

}

/*
 * Robolectric tests of the JavaScript bridge as JsWebFragment wires it, driven by handing the
 * bridge web view's client the wvjbscheme URLs that the page script would load. bridgedPage builds
 * the bridge for a proxy JsWebView, loads a page and fires onPageFinished so the bridge script
 * goes in. Each call test then feeds a queue holding a config message that names the allowed API,
 * followed by the call itself. lastAnswer reads the bridge's reply from the last javascript: URL
 * it loaded. Other tests check the fed-server white list and that a file downloaded through
 * ApiFileManager is recorded as successful.
 */
package com.zallavo.im.jsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zallavo.R;
import com.zallavo.config.KKVersionConfig;
import com.zallavo.im.ImServiceStandIn;
import com.zallavo.im.db.AppDbManager;
import com.zallavo.im.jsapi.jsbridge.WJBridgeWebView;
import com.zallavo.im.presenter.jsapi.contract.JsWebContract;
import com.zallavo.im.ui.common.UserDetailActivity;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.file.FileLoadHolder;
import com.zallavo.sdk.wrapper.file.UserFileService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A web app's JS API call (#59) the way JsWebFragment wires its page: JsBridgeWrapper.init on the
 * bridge web view, the page's "config" enables device.notification.toast, then the page calls it;
 * the Toast handler shows the text and the answer goes back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeToastTest {

    /**
     * The bridge sends messages to the page through a javascript: URL with this prefix; lastAnswer
     * strips it, and the trailing "');", to get the JSON.
     */
    private static final String CALL = "javascript:WebViewJavascriptBridge._handleMessageFromObjC('";

    @Test
    public void configEnablesToastAndThePageCallShowsItAndIsAnswered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        android.webkit.WebView system = bridgedPage(app);
        WebViewClient client = shadowOf(system).getWebViewClient();
        // After onPageFinished, the last loaded URL is the injected bridge script.
        assertTrue(shadowOf(system).getLastLoadedUrl().contains("WebViewJavascriptBridge"));

        // The page's queue signal makes the bridge fetch the queue, which the next assert sees as
        // a _fetchQueue call.
        client.shouldOverrideUrlLoading(system, request("wvjbscheme://__WVJB_QUEUE_MESSAGE__"));
        assertEquals("javascript:WebViewJavascriptBridge._fetchQueue();", shadowOf(system).getLastLoadedUrl());
        // The queue's order matters: config enables device.notification.toast first, then the
        // toast call cb_2 follows in the same batch.
        client.shouldOverrideUrlLoading(system, request("wvjbscheme://return/_fetchQueue/["
                + "{\"handlerName\":\"config\",\"data\":{\"jsApiList\":[\"device.notification.toast\"]},\"callbackId\":\"cb_1\"},"
                + "{\"handlerName\":\"device.notification.toast\",\"data\":{\"text\":\"Saved\",\"icon\":\"success\"},\"callbackId\":\"cb_2\"}]"));

        // The last reply answers cb_2, the toast call. Its responseData is itself a JSON string,
        // so it is parsed again to read errcode "0".
        JSONObject answer = lastAnswer(system);
        assertEquals("cb_2", answer.getString("responseId"));
        assertEquals("0", new JSONObject(answer.getString("responseData")).getString("errcode"));

        // The toast is shown through the main looper, so the looper is idled before the latest
        // toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals("Saved", text.getText().toString());
    }

    /** The page's openNative (biz.util.openNative) opens the named screen and the page hears back. */
    @Test
    public void openNativeOpensTheNamedScreenAndIsAnswered() throws Exception {
        ImServiceStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        android.webkit.WebView system = bridgedPage(app);
        WebViewClient client = shadowOf(system).getWebViewClient();
        client.shouldOverrideUrlLoading(system, request("wvjbscheme://return/_fetchQueue/["
                + "{\"handlerName\":\"config\",\"data\":{\"jsApiList\":[\"biz.util.openNative\"]},\"callbackId\":\"cb_1\"},"
                + "{\"handlerName\":\"biz.util.openNative\",\"data\":{\"name\":\"userProfile\",\"param\":{\"uid\":2002}},\"callbackId\":\"cb_2\"}]"));

        // openNative with the name "userProfile" starts UserDetailActivity and passes uid 2002 as
        // a string extra.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2002", started.getStringExtra("uid"));
        JSONObject answer = lastAnswer(system);
        assertEquals("cb_2", answer.getString("responseId"));
        assertEquals("0", new JSONObject(answer.getString("responseData")).getString("errcode"));
    }

    @Test
    public void whiteListSkipsTheSignCheckOnlyForTheFedServersPages() {
        // KKVersionConfig holds static state, so the current list is saved here and restored in
        // finally for later tests.
        List<String> fedUrls = KKVersionConfig.getWebFedUrl();
        KKVersionConfig.setWebFedUrl(Collections.singletonList("http://127.0.0.1:8081"));
        try {
            // A page under the configured fed prefix is white-listed; a page on another host is
            // not, even with the same path.
            assertTrue(Config.checkInWhiteList("http://127.0.0.1:8081/fed/mgroup-share/index.html"));
            assertFalse(Config.checkInWhiteList("https://apps.example.org/fed/mgroup-share/index.html"));
        } finally {
            KKVersionConfig.setWebFedUrl(fedUrls);
        }
    }

    /** A file that a web app downloads (ccwork DownloadFile, through ApiFileManager) is kept as downloaded. */
    @Test
    public void aFileTheAppDownloadedIsKeptAsDownloaded() throws Exception {
        ImServiceStandIn.start();
        // Writes a small file to upload first, so the download has a real file id to fetch.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plan.txt");
        Files.write(file.toPath(), "plan".getBytes());
        UserFileService files = KKClient.getService(UserFileService.class);
        List<String> fids = new ArrayList<>();
        // Collects the file id reported for transfer "up1"; the filter drops events from any other
        // transfer.
        files.observerFileLoadChange().filter(h -> "up1".equals(h.getsTransId())).subscribe(h -> fids.add(h.getFid()));
        files.upload("up1", file.getPath(), null, null, null, null);
        // Waits on the main thread until the upload has reported its file id.
        ImServiceStandIn.awaitMain(() -> !fids.isEmpty());

        // the user's database, as the login opens it
        AppDbManager.getInstance().openUserDb(1001L, RuntimeEnvironment.getApplication());
        try {
            List<FileLoadHolder> answers = new ArrayList<>();
            // Downloads the uploaded file under the attach id "t1" with the extension "txt".
            ApiFileManager.getInstance().downloadFile("t1", fids.get(0), 0, "txt").subscribe(answers::add);
            ImServiceStandIn.awaitMain(() -> !answers.isEmpty());
            // The item looked up by "t1" is marked as a success once the download has answered.
            assertTrue(ApiFileManager.getInstance().getDownloadItemByAttachId("t1").isSuccess());
        } finally {
            AppDbManager.getInstance().close();
        }
    }

    /** A page of apps.example.org loaded in the bridge's web view, as the web screen shows it: no signature check for this page. */
    private static android.webkit.WebView bridgedPage(Application app) {
        // Answers getContext with the app and checkIsVisible with true. Any other call returns
        // false, 0 or null by its return type, so the bridge's other calls on the page do nothing.
        JsWebContract.JsWebView page = (JsWebContract.JsWebView) Proxy.newProxyInstance(
                JsWebContract.JsWebView.class.getClassLoader(), new Class[]{JsWebContract.JsWebView.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getContext")) return app;
                    if (method.getName().equals("checkIsVisible")) return true;
                    Class<?> type = method.getReturnType();
                    return type == boolean.class ? Boolean.FALSE : type == int.class ? 0 : null;
                });
        WJBridgeWebView webView = new WJBridgeWebView(app);
        new JsBridgeWrapper(7L).init(page, webView);
        webView.loadUrl("https://apps.example.org/index.html");
        android.webkit.WebView system = webView.getSystemWebView();
        // Robolectric loads no real page, so onPageFinished is called by hand; this is when the
        // bridge script is injected, as the first test asserts.
        shadowOf(system).getWebViewClient().onPageFinished(system, "https://apps.example.org/index.html");
        return system;
    }

    /** The bridge's last answer to the page. */
    private static JSONObject lastAnswer(android.webkit.WebView system) throws Exception {
        // For example, the URL with CALL followed by {"responseId":"cb_2"}'); loses the prefix and
        // its last three characters. Then \' turns back into ' and \\ into \ before parsing. If
        // the URL is not a bridge call, the assert message shows it.
        String js = shadowOf(system).getLastLoadedUrl();
        assertTrue(js, js.startsWith(CALL));
        return new JSONObject(js.substring(CALL.length(), js.length() - "');".length())
                .replace("\\'", "'").replace("\\\\", "\\"));
    }

    private static WebResourceRequest request(String url) {
        // Carries only the given URL; the other members describe a main-frame GET with no
        // redirect, gesture or headers.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}

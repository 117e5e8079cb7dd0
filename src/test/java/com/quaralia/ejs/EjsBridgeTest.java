/*
 * Drives the JS bridge of a page hosted in EJSWebLoader without running JavaScript. Tests hand
 * bridge URLs straight to callJava and read the answer back from the last URL the web view loaded.
 * openPage builds the loader on a local asset page before each test and keeps its fragment. answer
 * idles the main looper, strips the javascript: wrapper and checks that the reply carries the
 * expected port as responseId. Throughout these tests, code 1 in the response data marks success
 * and code 0 marks failure.
 */
package com.quaralia.ejs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.UserTap;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.ejs.bean.EJSBean;
import com.quaralia.ejs.view.EJSFragment;
import com.quaralia.ejs.view.EJSWebLoader;
import com.google.gson.JsonObject;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.plugin.router.PluginManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The web container's bridge: a page calls prompt("EpointJSBridge://api:port/method?{params}"), the
 * bridge runs the native API registered under that name, and the result comes back to the page as
 * EpointJSBridge._handleMessageFromNative({responseId: port, responseData: {...}}).
 */
@RunWith(RobolectricTestRunner.class)
public class EjsBridgeTest {

    private EJSWebLoader loader;
    private EJSFragment page;

    @Before
    public void openPage() {
        Intent intent = new Intent(RuntimeEnvironment.application, EJSWebLoader.class);
        // The bean carries the URL the loader's page opens.
        intent.putExtra("bean", new EJSBean("file:///android_asset/index.html"));
        loader = Robolectric.buildActivity(EJSWebLoader.class, intent).setup().get();
        // The fragment is taken from the loader after setup, once it is attached; every bridge
        // call goes through it.
        page = loader.fragment;
    }

    /** What the page receives for the call answered on this port. */
    private JSONObject answer(String port) throws Exception {
        // Answers are loaded on the main thread, so pending work is run before the last URL is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        String url = shadowOf(page.getWebView().getSystemWebView()).getLastLoadedUrl();
        String prefix = "javascript:EpointJSBridge._handleMessageFromNative(";
        assertTrue(url, url.startsWith(prefix));
        // Drops the prefix and the closing parenthesis, leaving the message object. For example, a
        // wrapped message object followed by ")" yields just that object.
        JSONObject message = new JSONObject(url.substring(prefix.length(), url.length() - 1));
        assertEquals(port, message.getString("responseId"));
        return message.getJSONObject("responseData");
    }

    private String call(String url) {
        // Returns callJava's string, which the error test compares with the reported problem.
        return page.getPresenter().getJsBridgeAuth().callJava(page, url);
    }

    @Test
    public void aCallReachesTheNativeApiAndItsResultTheCallersPort() throws Exception {
        // Set before the call; result.appKey must echo it.
        ConfigManager.getInstance().setAppKey("app-key-1");
        call("EpointJSBridge://runtime:1234/getAppKey?{}");
        JSONObject response = answer("1234");
        assertEquals(1, response.getInt("code"));
        assertEquals("app-key-1", response.getJSONObject("result").getString("appKey"));
    }

    @Test
    public void pagesReachAnyPluginThroughInvokePluginApi() throws Exception {
        // invokePluginApi routes the path and dataMap to any plugin, and that plugin's own result
        // comes back under result.result.
        call("EpointJSBridge://util:2001/invokePluginApi?{\"path\":\"sm.provider.operation\","
                + "\"dataMap\":{\"method\":\"encryptSM3\",\"plaintext\":\"abc\"}}");
        JSONObject response = answer("2001");
        // The fixed digest the SM3 call is expected to return for the plaintext abc.
        assertEquals("66C7F0F462EEEDD9D1F2D46BDC10E4E24167C4875CF2F7A2297DA02B8F4BA8E0",
                response.getJSONObject("result").getString("result"));

        // the port doubles as the request code of a page result, so it must fit in 16 bits
        call("EpointJSBridge://util:70000/invokePluginApi?{\"path\":\"sm.provider.operation\","
                + "\"dataMap\":{\"method\":\"encryptSM3\",\"plaintext\":\"abc\"}}");
        // 70000 is above 65535, the largest 16-bit value, so the call fails with code 0 on its own
        // port.
        assertEquals(0, answer("70000").getInt("code"));
    }

    @Test
    public void aRegisteredEventIsAnsweredOnItsOwnPort() throws Exception {
        // The call itself uses port 55, but the event names port 77, which is where its later
        // answer must arrive.
        call("EpointJSBridge://event:55/registerEvent?{\"key\":\"OnPageResume\",\"port\":\"77\"}");
        // Resuming the presenter fires OnPageResume, which answers the registered port.
        page.getPresenter().onResume();
        assertEquals(1, answer("77").getInt("code"));
    }

    @Test
    public void unknownApisAndBadUrlsAreReportedToThePage() throws Exception {
        // An unregistered API name is returned as text and also answered to the page with code 0
        // on the caller's port.
        assertEquals("nope未注册", call("EpointJSBridge://nope:42/run?{}"));
        assertEquals(0, answer("42").getInt("code"));

        // A known API with an unknown method sends the same text as msg to the page.
        assertEquals("runtime.noSuchMethod未找到", call("EpointJSBridge://runtime:43/noSuchMethod?{}"));
        assertEquals("runtime.noSuchMethod未找到", answer("43").getString("msg"));

        // A URL with the wrong scheme is checked only by its returned text.
        assertEquals("scheme错误", call("OtherBridge://runtime:44/getAppKey?{}"));
    }

    @Test
    public void openNewPageStartsTheWebLoaderOnTheUrl() {
        Map<String, String> params = new HashMap<>();
        // The ejs_orientation query parameter, 0 here, is expected to end up as the bean's
        // orientation.
        params.put("pageurl", "https://oa.example/app/index.html?ejs_orientation=0");
        final int[] failure = {0};
        ResponseCallback<JsonObject> callback = new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject data) {
            }

            @Override
            public void onFailure(int code, String msg, JsonObject data) {
                failure[0] = code;
            }
        };
        // Routed with the loader as the context, so the started activity is read from the loader's
        // shadow.
        PluginManager.getInstance().route(loader, "ejs.provider.openNewPage", params, callback);
        Intent started = shadowOf(loader).getNextStartedActivity();
        EJSBean bean = (EJSBean) started.getSerializableExtra("bean");
        assertEquals("https://oa.example/app/index.html?ejs_orientation=0", bean.pageUrl);
        assertEquals(0, bean.orientation);

        // Without pageurl, the route fails with code -1.
        PluginManager.getInstance().route(loader, "ejs.provider.openNewPage", new HashMap<String, String>(), callback);
        assertEquals(-1, failure[0]);
    }

    @Test
    public void aLinkOpensInItsAppAndThePageHearsBack() throws Exception {
        // openUrl answers code 1 and starts an activity whose data is the given URL.
        call("EpointJSBridge://runtime:501/openUrl?{\"url\":\"https://oa.example/notice\"}");
        assertEquals(1, answer("501").getInt("code"));
        assertEquals("https://oa.example/notice", shadowOf(loader).getNextStartedActivity().getDataString());
    }

    @Test
    public void aVideoUrlWithAQueryReachesThePlayerAsGiven() throws Exception {
        // The & and the query must reach the player intent unchanged.
        call("EpointJSBridge://util:502/playVideo?{\"videoUrl\":\"http://v.example/a.mp4?token=k1&n=2\"}");
        assertEquals(1, answer("502").getInt("code"));
        assertEquals("http://v.example/a.mp4?token=k1&n=2", shadowOf(loader).getNextStartedActivity().getDataString());
    }

    @Test
    public void theLocationComesInGpsCoordinatesUnlessThePageAsksForMarsOnes() throws Exception {
        // Both location permissions are granted before the API asks for the location.
        shadowOf(RuntimeEnvironment.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) loader.getSystemService(Context.LOCATION_SERVICE);
        // Every provider gets the same enabled fix, so whichever provider the API reads, it sees
        // these coordinates.
        for (String provider : manager.getAllProviders()) {
            Location location = new Location(provider);
            location.setLatitude(31.23);
            location.setLongitude(121.47);
            shadowOf(manager).setProviderEnabled(provider, true);
            shadowOf(manager).setLastKnownLocation(provider, location);
        }
        call("EpointJSBridge://runtime:503/getGeolocation?{}");
        JSONObject gps = answer("503").getJSONObject("result");
        assertEquals(31.23, gps.getDouble("latitude"), 1e-9);
        assertEquals(121.47, gps.getDouble("longitude"), 1e-9);

        call("EpointJSBridge://runtime:504/getGeolocation?{\"coordinate\":0}");
        // Asking for coordinate 0 must change the latitude; the test only checks that it differs
        // from the raw fix by more than 1e-6.
        assertNotEquals(31.23, answer("504").getJSONObject("result").getDouble("latitude"), 1e-6);
    }

    @Test
    public void aPagesConfirmAnsweredWithOkGivesThePageTrue() {
        android.webkit.WebView web = page.getWebView().getSystemWebView();
        List<Boolean> answers = new ArrayList<>();
        // The receiver records the outcome each time the result is confirmed or cancelled.
        JsResult result = new JsResult(answered -> answers.add(answered.getResult()));
        // the web view asks the page's chrome client, then waits for the first answer
        shadowOf(web).getWebChromeClient().onJsConfirm(web, "file:///android_asset/index.html", "删除这条记录吗？", result);
        // Taps the dialog's button labelled with the confirm text.
        UserTap.tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertFalse(shadowOf(result).wasCancelled());
        // Exactly one answer, and it is true.
        assertEquals(Arrays.asList(true), answers);
    }

    /**
     * Depth-first search for the first view whose whole text equals text; returns null when there
     * is none.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

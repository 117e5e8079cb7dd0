/*
 * Checks the objects built from a page's bridge call. AjaxResponseHandler turns a finished request
 * into a script that calls the page's callback, while DialogParam and SlidePaneParam read their
 * options from the call's arg. A new UZWebView is built before every test, so the last evaluated
 * script always belongs to the running test.
 */
package com.uzmap.pkg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.UiUtils;
import com.uzmap.pkg.uzcore.cache.JsBridgeScript;
import com.uzmap.pkg.uzcore.param2.AjaxResponseHandler;
import com.uzmap.pkg.uzcore.param2.DialogParam;
import com.uzmap.pkg.uzcore.param2.SlidePaneParam;
import com.uzmap.pkg.uzkit.data.UZWidgetInfo;
import com.uzmap.pkg.uzkit.net.RequestException;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Parsing of the arguments that pages send through the bridge ({"arg": ..., "cbId": n}) and the
 * answers sent back to the page's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class UzmapParamTest {

    private UZWebView webView;

    @Before
    public void setUp() {
        webView = new UZWebView(RuntimeEnvironment.getApplication());
    }

    private JSONObject answer(int cbId) throws Exception {
        // Idling the main looper first runs any evaluation still queued there, so the script read
        // next is the handler's.
        ShadowLooper.idleMainLooper();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // For example, "…$cb.on(4,{"statusCode":200},null,true);" is cut down to its middle and
        // wrapped as {"a":[{"statusCode":200},null]}, so index 0 is ret and index 1 is err.
        String prefix = JsBridgeScript.bridgeId + "$cb.on(" + cbId + ",";
        assertTrue(script, script.startsWith(prefix) && script.endsWith(",true);"));
        // the answer as one JSON array: [ret, err]
        return new JSONObject("{\"a\":[" + script.substring(prefix.length(), script.length() - ",true);".length()) + "]}");
    }

    @Test
    public void ajaxReturnAllAnswersBodyHeadersAndStatus() throws Exception {
        // With returnAll the answer holds body, headers and statusCode together, and the content
        // "[1,2]" arrives parsed as an array of length 2.
        AjaxResponseHandler handler = new AjaxResponseHandler("{\"arg\":{\"returnAll\":true},\"cbId\":4}", webView);
        // A RequestException carries successful results too; its constructor takes the HTTP
        // status.
        RequestException result = new RequestException(200);
        result.content = "[1,2]";
        result.headers = new JSONObject("{\"Content-Type\":\"application/json\"}");
        handler.onResult(result);
        JSONObject ret = answer(4).getJSONArray("a").getJSONObject(0);
        assertEquals(2, ret.getJSONArray("body").length());
        assertEquals("application/json", ret.getJSONObject("headers").getString("Content-Type"));
        assertEquals(200, ret.getInt("statusCode"));
    }

    @Test
    public void ajaxBodyThatIsNotJsonIsAFormatError() throws Exception {
        // With dataType json, content that does not parse is answered as err with code 3 and the
        // raw text as body. With dataType text, the same content goes back untouched as ret.
        new AjaxResponseHandler("{\"arg\":{\"dataType\":\"json\"},\"cbId\":2}", webView).onResult(okWith("<html>"));
        JSONObject err = answer(2).getJSONArray("a").getJSONObject(1);
        assertEquals(3, err.getInt("code"));
        assertEquals("<html>", err.getString("body"));

        new AjaxResponseHandler("{\"arg\":{\"dataType\":\"text\"},\"cbId\":5}", webView).onResult(okWith("<html>"));
        assertEquals("<html>", answer(5).getJSONArray("a").getString(0));
    }

    @Test
    public void ajaxFailureCarriesErrorBodyAndCode() throws Exception {
        // The failure's message is itself JSON, so it comes back parsed inside err.body, beside
        // the constructor's status and errorCode as code. This call has no arg at all.
        RequestException failure = new RequestException(500);
        failure.setMessage("{\"reason\":\"down\"}");
        failure.errorCode = 1;
        new AjaxResponseHandler("{\"cbId\":7}", webView).onResult(failure);
        JSONObject err = answer(7).getJSONArray("a").getJSONObject(1);
        assertEquals("down", err.getJSONObject("body").getString("reason"));
        assertEquals(500, err.getInt("statusCode"));
        assertEquals(1, err.getInt("code"));
    }

    /**
     * Builds a 200 result whose content is the given text.
     */
    private static RequestException okWith(String content) {
        RequestException ok = new RequestException(200);
        ok.content = content;
        return ok;
    }

    @Test
    public void dialogButtons() {
        // The third argument selects the dialog kind. With 1, a single given button is replaced by
        // the two built-in labels. With 0, only the first button is kept and a null title gets the
        // built-in title.
        DialogParam one = new DialogParam("{\"arg\":{\"buttons\":[\"ok\"]}}", webView, 1);
        assertArrayEquals(new String[]{"取消", "确定"}, one.buttons);
        DialogParam alert = new DialogParam("{\"arg\":{\"buttons\":[\"a\",\"b\"],\"title\":null}}", webView, 0);
        assertArrayEquals(new String[]{"a"}, alert.buttons);
        assertEquals("提示消息", alert.title);
        // getButtonIndex gives 1 for the kept label "a" and 0 for "b", which was dropped.
        assertEquals(1, alert.getButtonIndex("a"));
        assertEquals(0, alert.getButtonIndex("b"));
    }

    @Test
    public void slidePanesAreReadAndResolvedAgainstTheWidget() {
        SlidePaneParam param = new SlidePaneParam("{\"arg\":{\"name\":\"main\",\"url\":\"main.html\","
                + "\"leftPane\":{\"name\":\"left\",\"url\":\"html/left.html\",\"edge\":40,\"bgColor\":\"#fff\","
                + "\"pageParam\":{\"k\":1}}}}", webView);
        param.prepare(false, "", new UZWidgetInfo("A1", "file:///android_asset/widget"));
        assertEquals("main", param.name);
        assertEquals("file:///android_asset/widget/main.html", param.url);
        assertEquals("file:///android_asset/widget/html/left.html", param.leftPane.url);
        assertEquals("#fff", param.leftPane.background);
        assertEquals("{\"k\":1}", param.leftPane.pageParam.getJson());
        assertEquals(UiUtils.dipToPx(40), param.getVisibleEdge());
        assertNull(param.rightPane);
    }
}

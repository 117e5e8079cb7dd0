/*
 * Tests the test tool plug-in reached through "testtool.provider.operation", together with the
 * static state it changes. call routes one method and returns a one-slot array that its default
 * callback fills; when a callback is given, it is passed through instead. Opening the tool turns
 * on SimpleRequest.NEED_LOG, shows FloatWindow, saves the open flag in shared preferences and
 * starts the log activity, but only when overlays may be drawn. closeTool resets the static flags
 * after each test, because they outlive the activity and would carry into the next test. The last
 * test checks how LogParser takes the level from a line for each format.
 */
package com.quaralia.testtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.net.SimpleRequest;
import com.quaralia.plugin.application.PluginApplication;
import com.quaralia.plugin.router.PluginManager;
import com.quaralia.testtool.floatview.FloatWindow;
import com.quaralia.testtool.logcat.Format;
import com.quaralia.testtool.logcat.Level;
import com.quaralia.testtool.logcat.LogParser;
import com.quaralia.testtool.plugin.TestToolHandler;
import com.quaralia.testtool.view.EpointTestLogActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import java.util.HashMap;
import java.util.Map;

/**
 * The test tool as "testtool.provider.operation" opens it: request logging on, the floating window
 * and the log viewer; closing from the window answers the stored close callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestToolTest.App.class)
public class TestToolTest {

    public static class App extends PluginApplication {
    }

    /**
     * response[0] stays null when the call fails, because the default onFailure ignores it;
     * callers that read [0].get(...) would then throw.
     */
    private static JsonObject[] call(String method, ResponseCallback<JsonObject> callback) {
        final JsonObject[] response = new JsonObject[1];
        Map<String, String> params = new HashMap<>();
        params.put("method", method);
        PluginManager.getInstance().route(RuntimeEnvironment.application, "testtool.provider.operation", params,
                callback != null ? callback : new ResponseCallback<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject data) {
                        response[0] = data;
                    }

                    @Override
                    public void onFailure(int code, String msg, JsonObject data) {
                    }
                });
        return response;
    }

    @After
    public void closeTool() {
        // The window, the stored close callback and the open and log flags are static, so they are
        // cleared here for the next test.
        FloatWindow.dismiss(RuntimeEnvironment.application);
        FloatWindow.callBack = null;
        TestToolHandler.isOpen = false;
        SimpleRequest.NEED_LOG = false;
    }

    @Test
    public void openingShowsTheLogViewerAndClosingFromTheWindowAnswersTheCloseCallback() {
        // The Robolectric shadow grants overlay permission; without it the tool does not open, as
        // the second test shows.
        ShadowSettings.setCanDrawOverlays(true);
        Application app = RuntimeEnvironment.application;

        assertEquals(1, call(TestToolHandler.OPEN_TEST_TOOL, null)[0].get("isOpen").getAsInt());
        assertTrue(SimpleRequest.NEED_LOG);
        assertTrue(FloatWindow.isShowing());
        assertTrue(app.getSharedPreferences(TestToolHandler.PREF_NAME, Context.MODE_PRIVATE)
                .getBoolean(TestToolHandler.PREF_STATUS_KEY, false));
        // Opening the tool also starts the log viewer activity.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(EpointTestLogActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, call(TestToolHandler.GET_IS_OPEN_TEST_TOOL, null)[0].get("isOpenTestTool").getAsInt());

        final JsonObject[] closed = new JsonObject[1];
        // This callback is not answered at once: it is kept, and closed[0] stays null until the
        // window closes the tool.
        call(TestToolHandler.SET_CLOSE_CALLBACK, new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject data) {
                closed[0] = data;
            }

            @Override
            public void onFailure(int code, String msg, JsonObject data) {
            }
        });
        // Closing from the floating window answers the stored callback with isOpen 0, turns
        // request logging off, hides the window, and makes later status queries report 0.
        FloatWindow.closeTestTool(app);
        assertEquals(0, closed[0].get("isOpen").getAsInt());
        assertFalse(SimpleRequest.NEED_LOG);
        assertFalse(FloatWindow.isShowing());
        assertEquals(0, call(TestToolHandler.GET_IS_OPEN_TEST_TOOL, null)[0].get("isOpenTestTool").getAsInt());
    }

    @Test
    public void withoutOverlayPermissionTheToolStaysClosed() {
        // Without overlay permission, opening answers isOpen 0 and leaves logging and the window
        // off.
        ShadowSettings.setCanDrawOverlays(false);
        assertEquals(0, call(TestToolHandler.OPEN_TEST_TOOL, null)[0].get("isOpen").getAsInt());
        assertFalse(SimpleRequest.NEED_LOG);
        assertFalse(FloatWindow.isShowing());
    }

    @Test
    public void logLinesGetTheirLevelFromTheFormat() {
        LogParser time = new LogParser(Format.TIME);
        // In TIME format the level is the letter before the "/tag"; a line that does not fit the
        // format, such as a buffer banner, gets level U.
        assertEquals(Level.E, time.parse("12-01 10:00:00.123 E/OkHttp( 123): HTTP 500").getLevel());
        assertEquals(Level.U, time.parse("--------- beginning of main").getLevel());
        LogParser threadtime = new LogParser(Format.THREADTIME);
        // In THREADTIME format the level letter follows the pid and tid columns.
        assertEquals(Level.W, threadtime.parse("12-01 10:00:00.123  123  456 W AppLog  : slow").getLevel());
        // RAW lines carry no level, so even text shaped like a TIME line gets U.
        assertEquals(Level.U, new LogParser(Format.RAW).parse("E/x: y").getLevel());
    }
}

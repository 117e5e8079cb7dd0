/*
 * Tests PluginManager routing with TestApplication, a PluginApplication subclass, as the
 * Robolectric application. TestApplication registers EchoLogic in addition to the plug-ins the
 * base class loads. It also wraps its Resources so that the plugin_provider array names
 * MeetingLogic too. The tests check that both logic classes were started with this application and
 * that routes to the echo provider reach EchoPlugin. They also check the failures: a missing path
 * gives code -1 and a message naming the path, and a thrown exception or an unhandled object
 * overload is reported through onFailure. EchoLogic and MeetingLogic keep their started instance
 * in static fields that the tests read.
 */
package com.quaralia.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.JsonObject;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.util.reflect.ResManager;
import com.quaralia.plugin.application.ApplicationPlugin;
import com.quaralia.plugin.application.PluginApplication;
import com.quaralia.plugin.router.PluginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The plug-in router: PluginApplication starts the ApplicationPlugins, which register their
 * providers; callers reach an action by its "domain.provider.action" path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PluginRouterTest.TestApplication.class)
public class PluginRouterTest {

    /** The host application: the plug-ins named in plugin_provider, plus this test's own. */
    public static class TestApplication extends PluginApplication {
        /**
         * Holds the wrapped Resources, built on the first getResources call and reused after that.
         */
        private Resources resources;

        @Override
        protected void loadPluginClasses() {
            // Calling the base loader first keeps every plug-in it registers and adds EchoLogic on
            // top.
            super.loadPluginClasses();
            registerPlugin(EchoLogic.class);
        }

        /** The app's resources, with one more module's plug-in named in plugin_provider. */
        @Override
        public Resources getResources() {
            // The wrapper is created once, so every caller sees the same Resources with the same
            // array override.
            if (resources == null) {
                Resources app = super.getResources();
                // Reuses the app's assets, display metrics and configuration, so only
                // getStringArray behaves differently.
                resources = new Resources(app.getAssets(), app.getDisplayMetrics(), app.getConfiguration()) {
                    @Override
                    public String[] getStringArray(int id) {
                        String[] names = super.getStringArray(id);
                        // Only the plugin_provider array is changed, and any other id gets the
                        // base array as is.
                        if (id != getIdentifier("plugin_provider", "array", getPackageName())) {
                            return names;
                        }
                        // Copies into an array one slot longer, for example two names become three
                        // with MeetingLogic last, leaving the base array unchanged.
                        String[] declared = Arrays.copyOf(names, names.length + 1);
                        declared[names.length] = MeetingLogic.class.getName();
                        return declared;
                    }
                };
            }
            return resources;
        }
    }

    /** A base that several modules' ApplicationLogic classes share. */
    public static class ModuleLogic extends ApplicationPlugin {
    }

    /** A module's ApplicationLogic built on that base. */
    public static class MeetingLogic extends ModuleLogic {
        /**
         * Set in onCreate, so the test can check this class was started even though it extends
         * ModuleLogic rather than ApplicationPlugin directly.
         */
        static ApplicationPlugin started;

        @Override
        public void onCreate() {
            started = this;
        }
    }

    /** A module's ApplicationLogic: registers its provider when the application starts. */
    public static class EchoLogic extends ApplicationPlugin {
        static ApplicationPlugin started;

        @Override
        public void onCreate() {
            started = this;
            // Registers under domain echo and provider name provider, so its actions are reached
            // as echo.provider.<action>.
            PluginManager.getInstance().registerPlugin("echo", "provider", new PluginProvider() {
                @Override
                protected void registerActions() {
                    addAction("operation", new EchoPlugin());
                    // This action always throws, which lets the test check that the router turns
                    // the exception into onFailure.
                    addAction("broken", new Plugin() {
                        @Override
                        public void execute(Context context, Map<String, String> params, ResponseCallback<JsonObject> cb) {
                            throw new IllegalStateException("broken plugin");
                        }
                    });
                }
            });
        }
    }

    static class EchoPlugin extends Plugin {
        @Override
        public void execute(Context context, Map<String, String> params, ResponseCallback<JsonObject> cb) {
            JsonObject result = new JsonObject();
            // Puts the method param back under key echo, so each route call can be told apart by
            // its result.
            result.addProperty("echo", params.get("method"));
            cb.onResponse(result);
        }
    }

    /**
     * Records whichever callback fired: code stays null if onFailure never runs, and response
     * stays null if onResponse never runs.
     */
    static class Recorder implements ResponseCallback<JsonObject> {
        JsonObject response;
        Integer code;
        String message;

        @Override
        public void onResponse(JsonObject result) {
            response = result;
        }

        @Override
        public void onFailure(int code, String message, JsonObject errorBody) {
            this.code = code;
            this.message = message;
        }
    }

    private static Map<String, String> params(String method) {
        Map<String, String> params = new HashMap<>();
        params.put("method", method);
        return params;
    }

    @Test
    public void startedPluginIsReachedByItsPath() {
        assertSame(RuntimeEnvironment.getApplication(), EchoLogic.started.getApplication());
        // plugin_provider must resolve to a real resource id, or the override in getResources
        // would never match it.
        assertNotEquals(0, ResManager.getResourseIdByName("plugin_provider", "array"));

        Recorder byPath = new Recorder();
        PluginManager.getInstance().route(RuntimeEnvironment.getApplication(), "echo.provider.operation", params("ping"), byPath);
        assertEquals("ping", byPath.response.get("echo").getAsString());

        Recorder byParts = new Recorder();
        // The four-argument overload takes domain, provider and action separately and reaches the
        // same action as the dotted path.
        PluginManager.getInstance().route(RuntimeEnvironment.getApplication(), "echo", "provider", "operation", params("pong"), byParts);
        assertEquals("pong", byParts.response.get("echo").getAsString());
    }

    @Test
    public void declaredPluginOnASharedBaseIsStarted() {
        assertSame(RuntimeEnvironment.getApplication(), MeetingLogic.started.getApplication());
    }

    @Test
    public void unknownActionOrProviderFailsWithItsPath() {
        Recorder missingAction = new Recorder();
        PluginManager.getInstance().route(RuntimeEnvironment.getApplication(), "echo.provider.missing", params("x"), missingAction);
        // A missing action fails with code -1, and the message contains the full requested path.
        assertEquals(Integer.valueOf(-1), missingAction.code);
        assertEquals("组件API[echo.provider.missing]未找到", missingAction.message);

        Recorder missingProvider = new Recorder();
        PluginManager.getInstance().route(RuntimeEnvironment.getApplication(), "nobody.provider.operation", params("x"), missingProvider);
        assertEquals("组件API[nobody.provider.operation]未找到", missingProvider.message);
        // A failed route does not register anything for the unknown domain.
        assertTrue(!PluginManager.getInstance().isRegister("nobody", "provider"));
    }

    @Test
    public void throwingPluginAndUnhandledObjectAreReportedAsFailures() {
        Recorder broken = new Recorder();
        PluginManager.getInstance().route(RuntimeEnvironment.getApplication(), "echo.provider.broken", params("x"), broken);
        assertEquals(Integer.valueOf(-1), broken.code);
        // The thrown exception arrives as code -1, and no response is delivered.
        assertNull(broken.response);

        // An object argument goes to the object overload, which EchoPlugin does not implement.
        Recorder withObject = new Recorder();
        PluginManager.getInstance().route(RuntimeEnvironment.getApplication(), "echo.provider.operation", params("x"), new Object(), withObject);
        // This failure carries code 0, not the -1 of a missing or throwing action.
        assertEquals(Integer.valueOf(0), withObject.code);
        assertNull(withObject.response);
    }
}

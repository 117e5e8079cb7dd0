/*
 * Checks three paths of the config center. Local feature lists are resolved against this device's
 * properties into ConfigChannel. Server results replace everything cached in ServerCache and
 * become readable through ConfigChannel. The entrance-config request reports one failure when the
 * meeting server is stopped. ConfigModel2, ServerCache, ConfigChannel and EntranceConfigManager
 * are singletons, so their state carries between tests. That is why each test sets or clears the
 * values it checks.
 */
package com.drabefen.manager.model.configCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;

import com.drabefen.log.Logger;
import com.drabefen.manager.application.BaseApplication;
import com.drabefen.manager.model.EntranceConfigManager;
import com.drabefen.manager.model.ServerCache;
import com.drabefen.meetingserver.MeetingServer;
import com.drabefen.nativeapi.interfaces.ConfigChannel;
import com.drabefen.nativeapi.interfaces.EntranceConfigNotify;
import com.drabefen.nativeapi.interfaces.MeetingCoreMessage;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The config center (background job): features from the server go into the engine's config
 * channel, local features are chosen by this device's properties, and the entrance request fails
 * when no server answers.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigCenterTest {

    /**
     * The logger and application context are set before every test, because the singletons below
     * are used without further setup.
     */
    @Before
    public void setUp() {
        Logger.init(1024);
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void localFeatureTakesTheValueWhoseConditionsMatchThisDevice() {
        // maxVideo has three candidates. The first has a wrong brand, the second matches
        // Build.BRAND, and the third has no conditions, so it would match anything. The expected
        // "4" shows that the first matching entry in list order wins, even over the unconditional
        // one.
        String json = "{\"featureVersion\":3,\"features\":{\"maxVideo\":["
                + "{\"conditions\":{\"brand\":\"no-such-brand\"},\"value\":9.0},"
                + "{\"conditions\":{\"brand\":\"" + Build.BRAND + "\"},\"value\":4.0},"
                + "{\"conditions\":{},\"value\":1.0}],"
                + "\"gpu\":[{\"conditions\":{\"gpuModel\":\"unknown\"},\"value\":\"on\"}]}}";
        ConfigLocalDto dto = new Gson().fromJson(json, ConfigLocalDto.class);

        // The resolved values land in the shared ConfigChannel, which the assertions read with
        // localGet.
        ConfigModel2.getInstance().applyLocalConfig(dto);

        // Whole numbers are passed on without ".0".
        assertEquals("4", ConfigChannel.getInstance().localGet("maxVideo"));
        // A property the device reports as "unknown" matches no condition.
        assertNull(ConfigChannel.getInstance().localGet("gpu"));

        // Applying again replaces the earlier values.
        ConfigModel2.getInstance().applyLocalConfig(new Gson().fromJson(
                "{\"features\":{\"maxVideo\":[{\"conditions\":{},\"value\":2.0}]}}", ConfigLocalDto.class));
        assertEquals("2", ConfigChannel.getInstance().localGet("maxVideo"));
    }

    @Test
    public void networkFeaturesReplaceTheCachedOnes() {
        ServerCache cache = ServerCache.getInstance();
        // The "old" entry is set beforehand so that clear() can be shown to remove entries that
        // the response does not mention.
        cache.setConfig("old", "1");
        NetConfigResponse response = new Gson().fromJson(
                "{\"code\":0,\"result\":{\"chat\":1.0,\"name\":\"fm\"}}", NetConfigResponse.class);

        cache.clear();
        // The response's numeric 1.0 is stored as "1". The "name" key is then readable through
        // ConfigChannel, so the values put into the cache are served by the channel too.
        cache.putAll(response.resultToMap());

        assertNull(cache.getConfig("old"));
        assertEquals("1", cache.getConfig("chat"));
        assertEquals("fm", ConfigChannel.getInstance().get("name"));
        // Exactly the two keys from the response remain, so nothing from before the clear
        // survives.
        assertEquals(2, cache.getAll().size());
    }

    @Test
    public void entranceRequestFailsWhenNoServerAnswers() {
        // the host runs the meeting server's replacement; here it is not there
        MeetingServer.stopServer();
        final List<String> results = new ArrayList<>();
        EntranceConfigManager.getInstance().requestEntranceConfig(new EntranceConfigNotify() {
            @Override
            public void onEntranceConfigRep(String serverType, String addresses) {
                results.add("rep " + addresses);
            }

            @Override
            public void onEntranceConfigFailed(int errorCode) {
                results.add("failed " + errorCode);
            }
        });

        // Running the core message looper performs the request, which fails because no server is
        // running.
        shadowOf(MeetingCoreMessage.getInstance().getLooper()).idle();
        // The 5 s timeout was removed by the failure, so it adds nothing.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));

        // Exactly one callback is expected. A second entry would mean the timeout also fired or a
        // reply arrived.
        assertEquals("[failed 2001]", results.toString());
    }
}
